/*
 * Boast settings kept in a Mongo-backed configuration. The built-in defaults apply until init
 * finds a stored document. init then replaces each field with the stored value after colour-code
 * formatting.
 */
package com.telrivia.idemanager.plugins.boast.config;

import com.telrivia.binggreapi.utils.ColorManager;
import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.mongolibraryplugin.base.MongoConfiguration;

import lombok.Getter;

import org.bson.Document;

@Getter
public class BoastConfig extends MongoConfiguration {

    private String prefix = "[자랑] ";
    private String cooldownMessage = "%time% 뒤에 사용할 수 있습니다.";
    private String format = "<§6%player%> : ";

    public BoastConfig(String database, String collection) {
        super(database, collection);
    }

    /**
     * Replaces the generated getter so callers always get the prefix in front; %time% is left for
     * the caller to fill.
     */
    public String getCooldownMessage() {
        return prefix + cooldownMessage;
    }

    public void init() {
        Document configDocument = getConfigDocument();
        // With no stored document the current values stay: defaults on first load, or the last
        // loaded values on reload.
        if (configDocument == null) {
            return;
        }
        // The JSON is parsed into a temporary instance so its fields can be formatted before being
        // copied into this live one.
        BoastConfig newInstance = FileManager.toObject(configDocument.toJson(), BoastConfig.class);

        prefix = ColorManager.format(newInstance.prefix);
        cooldownMessage = ColorManager.format(newInstance.cooldownMessage);
        format = ColorManager.format(newInstance.format);
    }
}
