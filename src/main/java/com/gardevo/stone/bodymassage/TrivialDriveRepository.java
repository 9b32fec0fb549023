package com.gardevo.stone.bodymassage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardevo.stone.bodymassage.billing.BillingDataSource;
import com.gardevo.stone.bodymassage.db.GameStateModel;
import com.gardevo.stone.mylibrary.APurchaseClient;

import java.util.Arrays;
import java.util.Collections;

/**
 * What the screens know of purchases: premium (the in-app item), professional (a subscription),
 * prices, and a message when a subscription is bought.
 */
public class TrivialDriveRepository {

    public static final String[] INAPP_SKUS = new String[]{"premium"};
    public static final String[] SUBSCRIPTION_SKUS = new String[]{"professional_monthly", "professional_yearly"};
    public static final String[] AUTO_CONSUME_SKUS = new String[]{};

    final BillingDataSource billingDataSource;
    final GameStateModel gameStateModel;
    final APurchaseClient m_aPurchaseClient;
    /**
     * Set by MainActivity when it hears premium or professional.
     */
    public boolean m_bpremium = false;
    public boolean m_bprofessional = false;
    private final MediatorLiveData<Integer> m_professional = new MediatorLiveData<>();
    private MutableLiveData<Integer> m_messages = new MutableLiveData<>();

    public TrivialDriveRepository(BillingDataSource billingDataSource, GameStateModel gameStateModel, APurchaseClient aPurchaseClient) {
        this.billingDataSource = billingDataSource;
        this.gameStateModel = gameStateModel;
        m_aPurchaseClient = aPurchaseClient;
        for (String sku : SUBSCRIPTION_SKUS) {
            m_professional.addSource(billingDataSource.isPurchased(sku), owned -> m_professional.setValue(is_subscribed() ? 1 : 0));
        }
        billingDataSource.getNewPurchases().observeForever(skus -> {
            if (!Collections.disjoint(skus, Arrays.asList(SUBSCRIPTION_SKUS))) {
                m_messages.setValue(R.string.message_subscribed);
            }
        });
    }

    boolean is_owned(String sku) {
        return Boolean.TRUE.equals(billingDataSource.isPurchased(sku).getValue());
    }

    boolean is_subscribed() {
        for (String sku : SUBSCRIPTION_SKUS) {
            if (is_owned(sku)) {
                return true;
            }
        }
        return false;
    }

    public boolean check_prem_pro() {
        return m_bpremium || m_bprofessional || is_owned(INAPP_SKUS[0]) || is_subscribed();
    }

    public LiveData<Boolean> isPremium() {
        return billingDataSource.isPurchased(INAPP_SKUS[0]);
    }

    /**
     * 1 while a subscription is owned, else 0.
     */
    public LiveData<Integer> isProfessional() {
        return m_professional;
    }

    /**
     * Each call starts a new stream for the screen that asks, so a message reaches the screen that
     * was listening when it came and not one opened later.
     */
    public LiveData<Integer> getMessages() {
        m_messages = new MutableLiveData<>();
        return m_messages;
    }

    public LiveData<String> getSkuPrice(String sku) {
        return billingDataSource.getSkuPrice(sku);
    }
}
