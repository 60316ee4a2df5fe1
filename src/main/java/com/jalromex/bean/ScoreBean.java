/*
 * Holds one exam record with three subject scores, a total, a rank and personal details, all as
 * Strings, read and written through plain accessors with no logic.
 */
package com.jalromex.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable {
    /**
     * Fixed at 1, so adding fields does not change the class's serialization id the way a computed
     * one would.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Scores are text, so summing or ranking them needs parsing, and an empty or non-numeric score
     * makes that parse throw.
     */
    private String ks_math_score;
    private String ks_english_score;
    private String ks_china_score;
    private String ks_name;
    private String ks_grade;
    private String ks_sex;
    private String ks_identity;
    /**
     * Stored on its own; nothing in this class computes it from the three subject scores, so it
     * can differ from their sum.
     */
    private String ks_total_score;
    /**
     * The id is a String here, unlike the int ids in the other beans.
     */
    private String ks_id;
    private String ks_style;
    private String ks_tel;
    private String ks_age;
    /**
     * Text as well, so sorting it as a string puts 10 before 2.
     */
    private String rownum;//排名

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getKs_math_score() {
        return ks_math_score;
    }

    public void setKs_math_score(String ks_math_score) {
        this.ks_math_score = ks_math_score;
    }

    public String getKs_english_score() {
        return ks_english_score;
    }

    public void setKs_english_score(String ks_english_score) {
        this.ks_english_score = ks_english_score;
    }

    public String getKs_china_score() {
        return ks_china_score;
    }

    public void setKs_china_score(String ks_china_score) {
        this.ks_china_score = ks_china_score;
    }

    public String getKs_name() {
        return ks_name;
    }

    public void setKs_name(String ks_name) {
        this.ks_name = ks_name;
    }

    public String getKs_grade() {
        return ks_grade;
    }

    public void setKs_grade(String ks_grade) {
        this.ks_grade = ks_grade;
    }

    public String getKs_sex() {
        return ks_sex;
    }

    public void setKs_sex(String ks_sex) {
        this.ks_sex = ks_sex;
    }

    public String getKs_identity() {
        return ks_identity;
    }

    public void setKs_identity(String ks_identity) {
        this.ks_identity = ks_identity;
    }

    public String getKs_total_score() {
        return ks_total_score;
    }

    public void setKs_total_score(String ks_total_score) {
        this.ks_total_score = ks_total_score;
    }

    public String getKs_id() {
        return ks_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }

    public String getKs_style() {
        return ks_style;
    }

    public void setKs_style(String ks_style) {
        this.ks_style = ks_style;
    }

    public String getKs_tel() {
        return ks_tel;
    }

    public void setKs_tel(String ks_tel) {
        this.ks_tel = ks_tel;
    }

    public String getKs_age() {
        return ks_age;
    }

    public void setKs_age(String ks_age) {
        this.ks_age = ks_age;
    }
}
