/*
 * Confirmation page that reads the current user data from RemoteClient once, when its view is
 * created, and shows the matching package name; Done closes the host activity with RESULT_OK.
 */
package premium.upgrade

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elsanor.launcherios.pro.R
import remote.RemoteClient

/**
 * Shown once the user server has confirmed a purchase (SubscActivity on Pending,
 * PurchaseSuccessActivity): names the package the account now holds; Done returns RESULT_OK.
 */
class SubscFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_subsc_done, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userData = RemoteClient.instance.userData
        view.findViewById<TextView>(R.id.subscDonePackage).setText(
            if (userData.isPremium) R.string.premium_package else if (userData.isBasic) R.string.basic_package else R.string.free
        )
        view.findViewById<View>(R.id.subscDoneButton).setOnClickListener {
            // The safe calls make Done do nothing once the fragment is detached from its activity.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }
}
