/*
 * Carries one bank card's details as private fields, each with a getter that returns it and a
 * setter that stores its argument unchanged. Implementing Serializable lets an instance go through
 * Java object serialization, and every field is an int or a String, both of which serialize. Unset
 * ints read back as 0 and unset Strings as null.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.io.Serializable;

public class BankCardDetailModle implements Serializable {

    private int bank_card_id;
    private String type;
    private String bank_name;
    /**
     * Kept as a String, so any leading zeros in the value are preserved, which an int field would
     * not do.
     */
    private String card_number_mantissa;
    /**
     * Not checked against day_limit: after setDay_limit(2000) and then setSingle_limit(5000), both
     * values are stored as given.
     */
    private int single_limit;
    private int day_limit;
    private int create_datetime;

    public int getBank_card_id() {
        return bank_card_id;
    }

    public void setBank_card_id(int bank_card_id) {
        this.bank_card_id = bank_card_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_number_mantissa() {
        return card_number_mantissa;
    }

    public void setCard_number_mantissa(String card_number_mantissa) {
        this.card_number_mantissa = card_number_mantissa;
    }

    public int getSingle_limit() {
        return single_limit;
    }

    public void setSingle_limit(int single_limit) {
        this.single_limit = single_limit;
    }

    public int getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(int day_limit) {
        this.day_limit = day_limit;
    }

    public int getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(int create_datetime) {
        this.create_datetime = create_datetime;
    }
}
