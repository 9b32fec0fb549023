package com.gardevo.stone.bodymassage;

import androidx.multidex.MultiDexApplication;

import com.gardevo.stone.bodymassage.billing.BillingDataSource;
import com.gardevo.stone.bodymassage.db.GameStateModel;
import com.gardevo.stone.mylibrary.APurchaseClient;

/**
 * A simple {@link android.app.Application} that serves as a service locator.
 */
public class HandMassageApplication extends MultiDexApplication {

    /**
     * Holds the purchase repository and its dependencies; created in onCreate.
     */
    public AppContainer appContainer;

    public HandMassageApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per process, after super.onCreate, so activities can read appContainer
        // through getApplication() in their own onCreate.
        appContainer = new AppContainer();
    }

    public class AppContainer {

		final GameStateModel gameStateModel = new GameStateModel(HandMassageApplication.this);
		
		final APurchaseClient m_aPurchaseClient = new APurchaseClient();

        /**
         * BillingDataSource creating using the static function getInstance and passing the
         * skulist and classtypes it applies to.
         *
         */
    	final BillingDataSource billingDataSource = BillingDataSource.getInstance(HandMassageApplication.this, TrivialDriveRepository.INAPP_SKUS, TrivialDriveRepository.SUBSCRIPTION_SKUS, TrivialDriveRepository.AUTO_CONSUME_SKUS);
        /**
         * TrivialDriveRepository using BillingDataSource, GameStateModel and APurchaseClient.
         */
    	public final TrivialDriveRepository trivialDriveRepository = new TrivialDriveRepository(billingDataSource, gameStateModel, m_aPurchaseClient);
	}

}
