/*
 * Tests the paid-feature gate, the subscription store and the session timer, driving MainActivity
 * and the activities it starts under Robolectric. setUp builds a fresh main activity through
 * LaunchTest.startToMain for each test. The drawer helper picks a navigation menu item and returns
 * the intent that main started. The first test follows an unpaid user into the store and through
 * choosing a subscription and an account. The second test feeds a purchase to the billing listener
 * and checks that the store closes, main shows the professional state, and the timer then opens
 * directly.
 */
package com.gardevo.stone.bodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The subscription store, its gates and the session timer.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // m_nTimer is static, so it outlives a single test; it is reset before main is created so
        // each test starts from the same timer value.
        MainActivity.m_nTimer = 0;
        controller = LaunchTest.startToMain();
        main = controller.get();
    }

    @After
    public void tearDown() {
        main.m_exit = true;
    }

    /**
     * Robolectric records started activities instead of launching them; getNextStartedActivity
     * takes the latest one off that queue and gives null when the item started nothing.
     */
    Intent drawer(int id) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidUserIsSentToTheStoreWhichHasNoPricesAndStartsTheChosenSubscription() {
        // For an unpaid user the timer item yields a StoreActivity intent and a toast instead of
        // the timer; the intent is kept to build the store below.
        Intent intent = drawer(R.id.action_timer);
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getString(R.string.please_upgrade_to_professional), ShadowToast.getTextOfLatestToast());
        // The pattern list item is gated the same way.
        assertEquals(StoreActivity.class.getName(), drawer(R.id.action_patternlist).getComponent().getClassName());

        // The recorded intent is launched by hand; setup runs create, start and resume.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // No billing product details reach the store in this test, so both price lines read "N/A".
        assertEquals("N/A", text(store, R.id.tv_sub_desc));
        assertEquals("N/A", text(store, R.id.tv_sub_year_desc));
        assertEquals(View.VISIBLE, store.findViewById(R.id.adView).getVisibility());

        store.findViewById(R.id.tv_upgrade).performClick();
        // Upgrade opens a single-choice dialog; checking row 0 and pressing the positive button
        // selects the first subscription SKU once the main looper has run its posted work.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().setItemChecked(0, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TrivialDriveRepository.SUBSCRIPTION_SKUS[0], store.m_str_select_sku);

        // The account picker's reply is delivered directly; the chosen name is expected in the
        // BODYMASSAGE_PURCHASE preferences under UserName.
        store.onActivityResult(store.PICK_ACCOUNT_REQUEST, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.org"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user@example.org", store.getSharedPreferences("BODYMASSAGE_PURCHASE", Context.MODE_PRIVATE).getString("UserName", null));
    }

    @Test
    public void aSubscriptionClosesTheStoreMarksTheUserProfessionalAndOpensTheTimer() throws Exception {
        Intent intent = drawer(R.id.action_store);
        // Main goes to the background, as in real navigation, and is resumed only after the
        // purchase so the resumed main can be checked for the professional state.
        controller.pause();
        ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class, intent).setup();

        // A purchase in Play Billing's JSON form for professional_monthly, already acknowledged,
        // is handed straight to the billing data source's update listener with an OK result, as if
        // Play had reported it.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.gardevo.stone.bodymassage\","
                + "\"productId\":\"professional_monthly\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
        HandMassageApplication app = (HandMassageApplication) main.getApplication();
        app.appContainer.trivialDriveRepository.billingDataSource.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.message_subscribed), ShadowToast.getTextOfLatestToast());
        assertTrue(store.get().isFinishing());
        // The finished store is torn down before main comes back to the foreground.
        store.pause().stop().destroy();

        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.Profesional), text(main, R.id.tv_version));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        intent = drawer(R.id.action_timer);
        // Once subscribed, the timer item starts TimerActivity directly, with no toast.
        assertEquals(TimerActivity.class.getName(), intent.getComponent().getClassName());
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
        assertEquals(View.GONE, timer.findViewById(R.id.adView).getVisibility());
        // Choosing five minutes closes the timer; after main pauses and resumes, its label reads "
        // 00:05:00", with a leading space and hours, minutes and seconds.
        timer.findViewById(R.id.tvTimer5mins).performClick();
        assertTrue(timer.isFinishing());
        controller.pause().resume();
        assertEquals(" 00:05:00", text(main, R.id.tvTimer));
    }
}
