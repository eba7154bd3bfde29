/*
 * Mutable description of a sticker pack: identity, name, publisher contact details, policy and
 * license sites, tray image, total size and a list of Sticker entries. Every field is a reference
 * type left null until its setter runs. Each getter hands back the stored reference as is, so a
 * caller holding the sticker list sees later changes made through that same list. @Keep tells the
 * shrinker to leave these members intact.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.sticker.other;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StickerPack1 {

    /**
     * Boxed and null until set, so unboxing getTotalSize into an int before then throws
     * NullPointerException.
     */
    private Integer totalSize;
    private String identifier;
    /**
     * Boxed, so it can be null; unboxing getIsWhitelisted into a boolean while unset throws the
     * same way.
     */
    private Boolean isWhitelisted;
    private String licenseAgreementWebsite;
    private String name;
    private String privacyPolicyWebsite;
    private String publisher;
    private String publisherEmail;
    private String publisherWebsite;
    /**
     * Explicitly null rather than empty, unlike the pack list in MainStickerModel, so iterating
     * getStickers before setStickers throws.
     */
    private List<Sticker> stickers = null;
    private String trayImageFile;

    public String getIdentifier() {
        return this.identifier;
    }

    public Boolean getIsWhitelisted() {
        return this.isWhitelisted;
    }

    public String getLicenseAgreementWebsite() {
        return this.licenseAgreementWebsite;
    }

    public String getName() {
        return this.name;
    }

    public String getPrivacyPolicyWebsite() {
        return this.privacyPolicyWebsite;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public String getPublisherEmail() {
        return this.publisherEmail;
    }

    public String getPublisherWebsite() {
        return this.publisherWebsite;
    }

    public List<Sticker> getStickers() {
        return this.stickers;
    }

    public Integer getTotalSize() {
        return this.totalSize;
    }

    public String getTrayImageFile() {
        return this.trayImageFile;
    }

    public void setIdentifier(String str) {
        this.identifier = str;
    }

    public void setIsWhitelisted(Boolean bool) {
        this.isWhitelisted = bool;
    }

    public void setLicenseAgreementWebsite(String str) {
        this.licenseAgreementWebsite = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPrivacyPolicyWebsite(String str) {
        this.privacyPolicyWebsite = str;
    }

    public void setPublisher(String str) {
        this.publisher = str;
    }

    public void setPublisherEmail(String str) {
        this.publisherEmail = str;
    }

    public void setPublisherWebsite(String str) {
        this.publisherWebsite = str;
    }

    public void setStickers(List<Sticker> list) {
        this.stickers = list;
    }

    public void setTotalSize(Integer num) {
        this.totalSize = num;
    }

    public void setTrayImageFile(String str) {
        this.trayImageFile = str;
    }
}
