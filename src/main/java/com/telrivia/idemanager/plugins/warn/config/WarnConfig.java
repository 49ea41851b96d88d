/*
 * Holds the warning settings stored through MongoConfiguration: a ban threshold, a ban message,
 * and templates that announce added or removed warnings. init reads the stored document when there
 * is one, copies its values onto this instance and passes the three strings through
 * ColorManager.format; the two format methods then fill in placeholders. The field initialisers
 * serve as defaults when no document exists.
 */
package com.telrivia.idemanager.plugins.warn.config;

import com.telrivia.binggreapi.utils.ColorManager;
import com.telrivia.binggreapi.utils.file.FileManager;
import com.telrivia.mongolibraryplugin.base.MongoConfiguration;

import lombok.Getter;

import org.bson.Document;

@Getter
public class WarnConfig extends MongoConfiguration {

    private int banAmount = 10;
    private String banFormat = "&4당신은 관리자에 의해 차단되었습니다.";
    private String addFormat = "\n&b<player>&e님께서 &6<target>&e님에게 경고를 &a<amount>회 &a지급&e했습니다.\n&c사유 : <reason>\n";
    private String removeFormat = "\n&b<player>&e님께서 &6<target>&e님에게 경고를 &a<amount>회 &d차감&e했습니다.\n&a사유 : <reason>\n";

    public WarnConfig(String database, String collection) {
        super(database, collection);
    }

    /**
     * String.replace swaps every occurrence of each placeholder; for example, manager "Admin",
     * target "Steve", amount 3 and reason "spam" turn "<player>…<amount>회" into "Admin…3회". The
     * values are inserted after init has formatted the template, so any & codes in them stay as
     * typed.
     */
    public String getAddFormat(String manager, String target, int amount, String reason) {
        return addFormat.replace("<player>", manager)
                .replace("<target>", target)
                .replace("<amount>", String.valueOf(amount))
                .replace("<reason>", reason);
    }

    public String getRemoveFormat(String manager, String target, int amount, String reason) {
        return removeFormat.replace("<player>", manager)
                .replace("<target>", target)
                .replace("<amount>", String.valueOf(amount))
                .replace("<reason>", reason);
    }

    @Override
    public void init() {
        Document configDocument = this.getConfigDocument();
        // Parse into a temporary instance, then copy fields, so this object keeps its database
        // settings. Without a stored document the defaults stay, their & color codes converted too.
        WarnConfig newInstance = configDocument == null ? this : FileManager.toObject(configDocument.toJson(), WarnConfig.class);
        // banAmount is a number and is copied as it is; only the three strings are formatted.
        this.banAmount = newInstance.banAmount;
        this.banFormat = ColorManager.format(newInstance.banFormat);
        this.addFormat = ColorManager.format(newInstance.addFormat);
        this.removeFormat = ColorManager.format(newInstance.removeFormat);
    }


}
