/*
 * Holds one animal record as public mutable fields: an integer id, a name, an image name, a sound
 * name and 25 per-language names, each with a plain getter and setter. Because the fields are
 * public, callers may read or write them without the accessors, and neither path checks anything.
 * Every string stays null until set. In this document only the name is read, through
 * getAnimal_name, by both image adapters.
 */
package com.renlafen.dto;

public class AnimalDTO {
    /**
     * No uniqueness check is made, and the id defaults to 0 when never set.
     */
    public int id;
    /**
     * Both adapters turn this into an asset path by removing spaces, lowercasing and appending
     * .jpeg, so it must match a bundled image file name.
     */
    public String animal_name;
    /**
     * Stored separately from animal_name. The adapters derive the image path from animal_name
     * instead, so changing this field alone does not change the image shown.
     */
    public String animal_image_name;
    /**
     * Stored as given by setSound_name, with no format check.
     */
    public String sound_name;

    // for language
    public String animal_english_name;
    /**
     * One of the 25 language fields, starting with english. Each is independent, so an unset
     * language yields null instead of falling back to animal_name or to english.
     */
    public String animal_hindi_name;
    public String animal_spanish_name;
    public String animal_arabic_name;
    public String animal_portugese_name;
    public String animal_russian_name;
    public String  animal_japanese_name;
    public String animal_german_name;
    public String animal_javanese_name;
    public String animal_korean_name;
    public String animal_vietnamese_name;
    public String animal_telugu_name;
    public String animal_marathi_name;
    public String animal_tamil_name;
    public String animal_french_name;
    public String animal_urdu_name;
    public String animal_italian_name;
    public String animal_turkish_name;
    public String animal_persian_name;
    public String animal_gujrati_name;
    public String animal_polish_name;
    public String animal_ukrainian_name;
    public String animal_malayalam_name;
    public String animal_kannada_name;
    public String animal_thai_name;

    /**
     * Returns 0 for a record whose id was never set, which cannot be told apart from a real id of
     * 0.
     */
    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including negatives and ids already used by other records.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the field as is, null included. Both adapters call this and would throw on null when
     * they call replace.
     */
    public String getAnimal_name() {
        return animal_name;
    }

    /**
     * No trimming or case change happens here. Spaces and case survive until an adapter builds the
     * path, so "Sea Lion" and "sealion" both map to sealion.jpeg.
     */
    public void setAnimal_name(String animal_name) {
        this.animal_name = animal_name;
    }
    public String getAnimal_image_name() {
        return animal_image_name;
    }

    public void setAnimal_image_name(String animal_image_name) {
        this.animal_image_name = animal_image_name;
    }
    public String getSound_name() {
        return sound_name;
    }

    public void setSound_name(String sound_name) {
        this.sound_name = sound_name;
    }

    /**
     * Every language getter from here down returns its field directly, with no lookup by locale
     * and no default value.
     */
    public String getAnimal_english_name() {
        return animal_english_name;
    }

    /**
     * Every language setter stores the given value, null included, without validation.
     */
    public void setAnimal_english_name(String animal_english_name) {
        this.animal_english_name = animal_english_name;
    }

    public String getAnimal_hindi_name() {
        return animal_hindi_name;
    }

    public void setAnimal_hindi_name(String animal_hindi_name) {
        this.animal_hindi_name = animal_hindi_name;
    }

    public String getAnimal_spanish_name() {
        return animal_spanish_name;
    }

    public void setAnimal_spanish_name(String animal_spanish_name) {
        this.animal_spanish_name = animal_spanish_name;
    }

    public String getAnimal_arabic_name() {
        return animal_arabic_name;
    }

    public void setAnimal_arabic_name(String animal_arabic_name) {
        this.animal_arabic_name = animal_arabic_name;
    }

    public String getAnimal_portugese_name() {
        return animal_portugese_name;
    }

    public void setAnimal_portugese_name(String animal_portugese_name) {
        this.animal_portugese_name = animal_portugese_name;
    }

    public String getAnimal_russian_name() {
        return animal_russian_name;
    }

    public void setAnimal_russian_name(String animal_russian_name) {
        this.animal_russian_name = animal_russian_name;
    }

    public String getAnimal_japanese_name() {
        return animal_japanese_name;
    }

    public void setAnimal_japanese_name(String animal_japanese_name) {
        this.animal_japanese_name = animal_japanese_name;
    }

    public String getAnimal_german_name() {
        return animal_german_name;
    }

    public void setAnimal_german_name(String animal_german_name) {
        this.animal_german_name = animal_german_name;
    }

    public String getAnimal_javanese_name() {
        return animal_javanese_name;
    }

    public void setAnimal_javanese_name(String animal_javanese_name) {
        this.animal_javanese_name = animal_javanese_name;
    }

    public String getAnimal_korean_name() {
        return animal_korean_name;
    }

    public void setAnimal_korean_name(String animal_korean_name) {
        this.animal_korean_name = animal_korean_name;
    }

    public String getAnimal_vietnamese_name() {
        return animal_vietnamese_name;
    }

    public void setAnimal_vietnamese_name(String animal_vietnamese_name) {
        this.animal_vietnamese_name = animal_vietnamese_name;
    }

    public String getAnimal_telugu_name() {
        return animal_telugu_name;
    }

    public void setAnimal_telugu_name(String animal_telugu_name) {
        this.animal_telugu_name = animal_telugu_name;
    }

    public String getAnimal_marathi_name() {
        return animal_marathi_name;
    }

    public void setAnimal_marathi_name(String animal_marathi_name) {
        this.animal_marathi_name = animal_marathi_name;
    }

    public String getAnimal_tamil_name() {
        return animal_tamil_name;
    }

    public void setAnimal_tamil_name(String animal_tamil_name) {
        this.animal_tamil_name = animal_tamil_name;
    }

    public String getAnimal_french_name() {
        return animal_french_name;
    }

    public void setAnimal_french_name(String animal_french_name) {
        this.animal_french_name = animal_french_name;
    }

    public String getAnimal_urdu_name() {
        return animal_urdu_name;
    }

    public void setAnimal_urdu_name(String animal_urdu_name) {
        this.animal_urdu_name = animal_urdu_name;
    }

    public String getAnimal_italian_name() {
        return animal_italian_name;
    }

    public void setAnimal_italian_name(String animal_italian_name) {
        this.animal_italian_name = animal_italian_name;
    }

    public String getAnimal_turkish_name() {
        return animal_turkish_name;
    }

    public void setAnimal_turkish_name(String animal_turkish_name) {
        this.animal_turkish_name = animal_turkish_name;
    }

    public String getAnimal_persian_name() {
        return animal_persian_name;
    }

    public void setAnimal_persian_name(String animal_persian_name) {
        this.animal_persian_name = animal_persian_name;
    }

    public String getAnimal_gujrati_name() {
        return animal_gujrati_name;
    }

    public void setAnimal_gujrati_name(String animal_gujrati_name) {
        this.animal_gujrati_name = animal_gujrati_name;
    }

    public String getAnimal_polish_name() {
        return animal_polish_name;
    }

    public void setAnimal_polish_name(String animal_polish_name) {
        this.animal_polish_name = animal_polish_name;
    }

    public String getAnimal_ukrainian_name() {
        return animal_ukrainian_name;
    }

    public void setAnimal_ukrainian_name(String animal_ukrainian_name) {
        this.animal_ukrainian_name = animal_ukrainian_name;
    }

    public String getAnimal_malayalam_name() {
        return animal_malayalam_name;
    }

    public void setAnimal_malayalam_name(String animal_malayalam_name) {
        this.animal_malayalam_name = animal_malayalam_name;
    }

    public String getAnimal_kannada_name() {
        return animal_kannada_name;
    }

    public void setAnimal_kannada_name(String animal_kannada_name) {
        this.animal_kannada_name = animal_kannada_name;
    }

    /**
     * This is the last language accessor. Adding a language means adding a field, a getter and a
     * setter here, since no map or enum collects the languages.
     */
    public String getAnimal_thai_name() {
        return animal_thai_name;
    }

    public void setAnimal_thai_name(String animal_thai_name) {
        this.animal_thai_name = animal_thai_name;
    }
}
