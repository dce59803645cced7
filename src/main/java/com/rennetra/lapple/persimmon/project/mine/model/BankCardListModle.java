/*
 * Read-only holder of bank cards: bank_card_list holds one BankCardListBean per card, each with an
 * id, a type, the bank's name and card_number_mantissa. There are no setters, so the fields are
 * filled by writing them directly, as Gson does.
 */
package com.rennetra.lapple.persimmon.project.mine.model;

import java.util.List;

public class BankCardListModle {

    private List<BankCardListBean> bank_card_list;

    public List<BankCardListBean> getBank_card_list() {
        return bank_card_list;
    }

    public static class BankCardListBean {

        private int id;
        private String type;
        private String bank_name;
        private String card_number_mantissa;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_number_mantissa() {
            return card_number_mantissa;
        }
    }
}
