package com.renlafen.dto;

/**
 * Plain data holder for one language row. Like AnimalDTO, the fields are public and also exposed
 * through getters and setters, so both forms read and write the same value.
 */
public class LanguageDTO {
    public int id;
    public String country_name;
    /**
     * Country code of the flag, for example "us"; the dashboard upper-cases it for the flag URL.
     */
    public String country_flag;
    public String language_text;
    /**
     * Locale the translation is spoken in, for example "es".
     */
    public String locale_value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public String getLanguage_text() {
        return language_text;
    }

    public void setLanguage_text(String language_text) {
        this.language_text = language_text;
    }

    public String getLocale_value() {
        return locale_value;
    }

    public void setLocale_value(String locale_value) {
        this.locale_value = locale_value;
    }
}
