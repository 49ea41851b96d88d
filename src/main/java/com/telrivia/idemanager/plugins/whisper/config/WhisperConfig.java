/*
 * Holds the three whisper message templates, loaded from a Mongo config document and
 * colour-formatted; until init finds a stored document, the getters return the uncoloured defaults
 * below.
 */
package com.telrivia.idemanager.plugins.whisper.config;

import com.telrivia.binggreapi.utils.ColorManager;
import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.mongolibraryplugin.base.MongoConfiguration;

import lombok.Getter;

import org.bson.Document;

@Getter
public class WhisperConfig extends MongoConfiguration {

    private String senderFormat = "<%player%> 님에게 : %message%";
    private String receiverFormat = "<%player%> 님이 당신에게 : %message%";
    private String offlineMessage = "접속중이지 않은 유저입니다.";

    public WhisperConfig(String databaseName, String collectionName) {
        super(databaseName, collectionName);
    }

    public void init() {
        Document document = getConfigDocument();
        if (document == null) {
            return;
        }
        // The document is deserialized into a throwaway WhisperConfig and only its three templates
        // are copied, each passed through ColorManager.format; a null document leaves the defaults
        // untouched.
        WhisperConfig whisperConfig = FileManager.toObject(document.toJson(), WhisperConfig.class);
        senderFormat = ColorManager.format(whisperConfig.senderFormat);
        receiverFormat = ColorManager.format(whisperConfig.receiverFormat);
        offlineMessage = ColorManager.format(whisperConfig.offlineMessage);
    }
}
