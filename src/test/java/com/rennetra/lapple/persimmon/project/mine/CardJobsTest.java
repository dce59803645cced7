/*
 * Checks the bank-card list and its detail screen against the test server. Two cards are bound by
 * direct server posts. The list screen must then show both rows, and a tap on the second must open
 * a detail screen with that card's bank name and a masked number that ends in its last four
 * digits.
 */
package com.rennetra.lapple.persimmon.project.mine;

import static com.rennetra.lapple.PersimmonServer.*;
import static com.rennetra.lapple.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.rennetra.lapple.R;
import com.rennetra.lapple.ServerRule;
import com.rennetra.lapple.persimmon.project.mine.activity.CardListActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My bound bank cards. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsMyBankCardsAndShowsOne() throws Exception {
        loggedIn("13800000088");
        post("bank/card/binding", "access_token", token(), "card_number", "6222020200001234", "bank_name", "工商银行");
        post("bank/card/binding", "access_token", token(), "card_number", "6217000000005678", "bank_name", "建设银行");
        Activity cards = open(CardListActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_bank);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second binding, so this checks that the list keeps binding order. The
        // detail must then show the second bank and the digits 5678.
        tap(row(list, 1));
        Activity card = next(cards);
        assertEquals("建设银行", ((TextView) card.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("****   ****   ****   5678", ((TextView) card.findViewById(R.id.tv_bank_no)).getText().toString());
    }
}
