/*
 * Shows contact search matches as rows in a vertical list, each with the contact's name, a photo
 * and a messaging icon. setItems replaces the whole list and rebinds every row. onBindViewHolder
 * passes each position to bindHolder, which fills the row through ContactViewHolder.bind and hides
 * the divider under the last row. A tap on the messaging icon opens an "sms:" view for the
 * contact's phone number, and any other tap on the row opens the contact's own entry in the
 * contacts provider.
 */
package app.search.adapter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import screen.ScreenAware;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.TypefaceCache;
import app.search.ContactModel;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.bumptech.glide.Glide;

import com.amulyakhare.textdrawable.TextDrawable;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchAdapter
        extends RecyclerView.Adapter
        implements ScreenAware {

    /**
     * The adapter's own copy of the contacts being shown. setItems copies the caller's entries
     * into it, so later changes to the caller's list do not reach the rows until setItems runs
     * again.
     */
    private final List items;

    private Launcher launcher;
    /**
     * Launcher icon size in pixels, read once at construction and used as both the width and the
     * height of every contact photo.
     */
    int iconSize;

    public ContactSearchAdapter(Launcher launcher) {
        this.launcher = launcher;
        items = new ArrayList(0);
        this.iconSize = this.launcher.getDeviceProfile().iconSizePx;
    }

    public void bindHolder(ContactViewHolder holder, int position) {
        ContactModel contact = (ContactModel) items.get(position);
        holder.bind(contact);
        // Every row but the last shows its divider. With three contacts, positions 0 and 1 show it
        // and position 2 hides it; INVISIBLE still reserves the divider's space.
        holder.setDividerVisible(position != items.size() - 1);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(launcher)
                .inflate(R.layout.search_contact, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // attachToRoot is false, so the inflated params come from the parent; the height is then
        // forced to wrap the row's content.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ContactViewHolder(view);
    }

    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Context getContext() {
        return launcher;
    }

    @Override
    public String getScreen() {
        return "search_page";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContactViewHolder) holder, position);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView photoView;
        TextView nameView;
        ImageView smsView;
        ImageView callView;
        View divider;
        ContactModel contact;

        public ContactViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.contact_photo);
            callView = itemView.findViewById(R.id.contact_call);
            smsView = itemView.findViewById(R.id.contact_sms);
            nameView = itemView.findViewById(R.id.contact_name);
            divider = itemView.findViewById(R.id.contact_divider);

            photoView.getLayoutParams().width = iconSize;
            photoView.getLayoutParams().height = iconSize;

            // The row and the messaging icon share this listener, and onClick tells them apart by
            // view id.
            itemView.setOnClickListener(this);
            smsView.setOnClickListener(this);
        }

        /**
         * Opens the contact's entry by appending the id to the contacts content URI, so id 42
         * gives the contacts URI ending in /42. A failure to start the activity is logged and
         * swallowed, so the tap then does nothing.
         */
        public void sendCall(Context context, String id) {
            logEvent("click", "call");
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
                i.setData(contactUri);
                context.startActivity(i);
            } catch (Exception e) {
                Log.e("actionCall", e.toString());
            }
        }

        /**
         * Opens a view of an "sms:" URI built from the raw phone string. Any exception while
         * starting the activity is only logged.
         */
        public void sendSms(Context context, String phone) {
            logEvent("click", "sms");

            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("sms:" + phone));
                context.startActivity(sendIntent);
            } catch (Exception e) {
                Log.e("actionSms", e.toString());
            }
        }

        public void bind(ContactModel model) {
            // The model is kept for onClick, which reads its id or phone number when the row is
            // tapped.
            this.contact = model;
            nameView.setText(model.getTitle());
            // A null or empty photo URL takes the letter-tile branch. Otherwise Glide loads the
            // photo and crops it to a circle.
            if (contact.getPhotoUrl() != null && !contact.getPhotoUrl().isEmpty()) {
                RequestOptions options = new RequestOptions().transform(new CircleCrop());
                Glide.with(launcher)
                        .load(model.getPhotoUrl())
                        .apply(options)
                        .into(photoView);
            } else {
                // no photo: show a round tile with the first letter of the name
                Drawable tile = TextDrawable.builder()
                        .beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(TypefaceCache.getInstance().getTypeface(launcher, R.font.weather_city))
                        .endConfig()
                        .round()
                        .build(String.valueOf(model.getTitle().charAt(0)), Color.LTGRAY);
                // Clearing the view's Glide request first stops a load started for an earlier
                // contact on this recycled row from replacing the tile when it finishes.
                Glide.with(launcher).clear(photoView);
                photoView.setImageDrawable(tile);
            }
        }

        public void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Taps that arrive before the first bind have no contact to act on and are ignored.
            if (contact == null) {
                return;
            }
            // Only the messaging icon's id leads to sendSms. Every other view id, including the
            // row itself, goes to sendCall.
            if (v.getId() != R.id.contact_sms) {
                sendCall(launcher, contact.getContactId());
            } else {
                sendSms(launcher, contact.getPhoneNumber());
            }
        }
    }
}
