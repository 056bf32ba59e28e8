/*
 * Mutable pair of a language key and its display name; equals is not overridden, so two instances
 * with the same key still compare by identity.
 */
package com.os.controlcenter.iosstyle.datamodel;

public class Language {
    private String keyLanguage;
    private String nameLanguage;

    public Language(String keyLanguage, String nameLanguage) {
        this.keyLanguage = keyLanguage;
        this.nameLanguage = nameLanguage;
    }

    public String getKeyLanguage() {
        return keyLanguage;
    }

    public String getNameLanguage() {
        return nameLanguage;
    }

    public void setKeyLanguage(String keyLanguage) {
        this.keyLanguage = keyLanguage;
    }

    public void setNameLanguage(String nameLanguage) {
        this.nameLanguage = nameLanguage;
    }
}
