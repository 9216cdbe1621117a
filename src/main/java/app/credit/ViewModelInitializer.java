/*
 * Builds the BuyCreditViewModel for the factory set up in ViewModelDelegates. The factory calls
 * invoke with the creation extras, and createViewModel wires a SubscRepository and a NetworkUtils
 * to the activity's application context and passes both, with that context, to the view model.
 */
package app.credit;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ads.common.NetworkUtils;
import app.upgrade.SubscRepository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

final class ViewModelInitializer extends Lambda implements Function1 {

    final FragmentActivity fragment;

    ViewModelInitializer(FragmentActivity fragment) {
        // The 1 is the arity Lambda records for a one-argument function.
        super(1);
        this.fragment = fragment;
    }

    /**
     * The extras are only checked for null and are not otherwise read; every collaborator gets the
     * application context rather than the activity itself.
     */
    public final BuyCreditViewModel createViewModel(CreationExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "$this$initializer");
        Context context = fragment.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        Context repositoryContext = fragment.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(repositoryContext, "applicationContext");
        // The second and third arguments are the repository's own defaults (the shared billing
        // manager and user API).
        SubscRepository subscRepository = new SubscRepository(repositoryContext, app.billing.AppBillingManager.getInstance(), remote.RemoteClient.INSTANCE.getUserApi());
        Context networkContext = fragment.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(networkContext, "applicationContext");
        NetworkUtils networkUtils = new NetworkUtils(networkContext);
        return new BuyCreditViewModel(context, subscRepository, networkUtils);
    }

    /**
     * Function1 entry point used by the initializer factory; an argument that is not
     * CreationExtras throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        return createViewModel((CreationExtras) o);
    }
}
