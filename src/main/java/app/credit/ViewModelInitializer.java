package app.credit;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ads.common.NetworkUtils;
import app.upgrade.SubscRepository;

import functions.IconClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Arity-1 function that builds BuyCreditViewModel from creation extras; super(1) declares that
 * arity.
 */
final class ViewModelInitializer extends Lambda implements IconClickListener {

    final FragmentActivity fragment;

    ViewModelInitializer(FragmentActivity fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final BuyCreditViewModel createViewModel(CreationExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "$this$initializer");
        // Every dependency receives the application context, so none of them keeps a reference to
        // the fragment.
        Context context = fragment.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        Context context2 = fragment.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context2, "applicationContext");
        // 6 is a Kotlin default-argument mask, so the second and third parameters take their
        // defaults and the nulls passed are ignored.
        SubscRepository subscRepository = new SubscRepository(context2, null, null, 6, null);
        Context context3 = fragment.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context3, "applicationContext");
        NetworkUtils networkUtils = new NetworkUtils(context3);
        return new BuyCreditViewModel(context, subscRepository, networkUtils);
    }

    @Override
    public Object invoke(Object o) {
        return createViewModel((CreationExtras) o);
    }
}
