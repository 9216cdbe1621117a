/*
 * Shows up to four starred contacts in a four-column grid inside a rounded card, and opens the
 * dialer for a contact when it is tapped. On attach, if contacts permission is granted, it
 * registers an observer on the strequent contacts URI and, when the list is still empty, schedules
 * a load one second later; without permission it shows a permission view whose click requests
 * access and then reruns the attach step. A background task queries starred contacts and their
 * phone numbers, and after a further second it refills the shared list and updates the adapter, or
 * shows a single add-contact item when nothing was found. Observer changes wait for the resume
 * listener and then reschedule the same load through the shared handler, which first cancels any
 * pending load.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.permission.PermissionCallback;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;
import com.alretra.launcherios.zeropage.ZeroPageCallOnResumeListener;
import com.alretra.launcherios.zeropage.controller.FavoritesAdapter;
import com.alretra.launcherios.zeropage.model.ContactInfo;

import java.util.ArrayList;

public class FavoritesContactsWidgetView extends BlurConstraintLayoutWidget implements FavoritesAdapter.ContactItemEventListener, View.OnClickListener {
    private RecyclerView recyclerViewContactsOne;
    /**
     * Created in initView and handed to the adapter constructor; onPostExecute refills this same
     * instance (clear then addAll) before passing it to updateData.
     */
    private ArrayList<ContactInfo> arrFavoriteOne;
    private FavoritesAdapter favoritesAdapterOne;
    private ZeroPageCallOnResumeListener mCallOnResumeListener;
    private CardView mCardView;
    /**
     * Registered on attach only when permission is granted, and unregistered on detach.
     */
    private ContentObserver mFavoriteContactObserver;
    /**
     * Shared by the attach step and the observer callback; removeCallbacksAndMessages(null) before
     * each postDelayed drops any pending load, so repeated triggers within the delay collapse into
     * one load.
     */
    public Handler mHandler;
    public Runnable mLoadDataRunnable;
    private View mPermissionView;
    /**
     * Last widget and container heights seen by onLayout; changes of 5 px or less skip
     * recalculating the top padding.
     */
    private int mPreviousHeight = 0;
    private int mPreviousContentHeight = 0;
    /**
     * Makes the layout request after loaded results happen only once, the first time results
     * arrive.
     */
    private boolean mIsRequestedLayout = false;

    public FavoritesContactsWidgetView(Context context) {
        this(context, null);
    }

    public FavoritesContactsWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoritesContactsWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs on attach and again after the permission is granted; initView must have run first,
     * because the handler, runnable, observer and permission view are all created there.
     */
    private void initViewOnAttach() {
        if (checkPermission()) {
            mLauncher.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_STREQUENT_URI, true, mFavoriteContactObserver);
            // A list that already has contacts is not reloaded here; later refreshes come only
            // from the observer.
            if (arrFavoriteOne != null && arrFavoriteOne.size() <= 0) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mLoadDataRunnable, 1000);
            }
            mPermissionView.setVisibility(GONE);
        } else {
            mPermissionView.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the adapter data with one placeholder flagged as add-contact; tapping it opens the
     * contacts list in onContactItemClickListener.
     */
    private void updateEmptyContactView() {
        ContactInfo phonePhoneBookAddContact = new ContactInfo();
        phonePhoneBookAddContact.setIsAddContact(true);
        ArrayList<ContactInfo> arrContactInfos = new ArrayList<>();
        arrContactInfos.add(phonePhoneBookAddContact);
        favoritesAdapterOne.updateData(arrContactInfos);
    }

    /**
     * mResult is filled on a worker thread in doInBackground and read on the main thread only in
     * onPostExecute, after the background step has finished.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetFavoriteContacts extends AsyncTask<Void, Void, Integer> {
        private final ArrayList<ContactInfo> mResult = new ArrayList<>();

        @SuppressLint("Range")
        @Override
        protected Integer doInBackground(Void... params) {
            // Permission is checked again because it can be revoked between scheduling and
            // running; returning 0 makes onPostExecute show the add-contact placeholder.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
            int i = 0;
            Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
            String[] projection = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.STARRED,
                    ContactsContract.Contacts.PHOTO_URI
            };
            // Filters on the STARRED column, so only favourite contacts are returned.
            String selection = ContactsContract.Contacts.STARRED + "='1'";
            String sortcolumn = null;
            Cursor contactCursor = mContext.getContentResolver().query(contactUri, projection, selection, null, null);
            while (contactCursor != null && contactCursor.moveToNext()) {
                sortcolumn = null;
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = (contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                String contactProfile = (contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)));
                // The inner loop keeps only the last phone row read, so a contact with several
                // numbers ends up with the last one and a contact with none gets null.
                Cursor phoneCursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                while (phoneCursor != null && phoneCursor.moveToNext()) {
                    sortcolumn = (phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                }

                if (phoneCursor != null) {
                    phoneCursor.close();
                }

                // i counts contacts read, not contacts added: the fifth contact raises i to 5 and
                // breaks before being added. With 7 starred contacts, mResult holds 4 and the task
                // returns 5; the return value is only compared against 0.
                i++;
                ContactInfo contactInfo = new ContactInfo(name, contactProfile, sortcolumn);
                if (i > 4) {
                    break;
                }
                mResult.add(contactInfo);
            }
            if (contactCursor != null) {
                contactCursor.close();
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Applied after another 1000 ms on the view's own queue, so a scheduled load appears
            // about two seconds later plus query time; exceptions during the update are printed
            // rather than thrown.
            postDelayed(() -> {
                try {
                    arrFavoriteOne.clear();
                    arrFavoriteOne.addAll(mResult);
                    if (result > 0) {
                        favoritesAdapterOne.updateData(arrFavoriteOne);
                    } else {
                        updateEmptyContactView();
                    }
                    // Forces one layout pass after content first arrives, so onLayout can recentre
                    // the now-filled container.
                    if (!mIsRequestedLayout) {
                        requestLayout();
                        mIsRequestedLayout = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }, 1000);
        }
    }

    @Override
    public void enterDrag() {
        // Item clicks are turned off while the widget is being dragged and turned back on in
        // exitDrag.
        super.enterDrag();
        if (favoritesAdapterOne != null) {
            favoritesAdapterOne.setClickable(false);
        }
    }

    @Override
    public void exitDrag() {
        super.exitDrag();
        if (favoritesAdapterOne != null) {
            favoritesAdapterOne.setClickable(true);
        }
    }

    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Target of mLoadDataRunnable. The task runs on the shared thread-pool executor. Without
     * permission the grid becomes INVISIBLE, which keeps its space in the layout, and the
     * permission view is shown instead.
     */
    public void getFavoriteContacts() {
        if (checkPermission()) {
            new FavoritesContactsWidgetView.GetFavoriteContacts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mPermissionView.setVisibility(VISIBLE);
            recyclerViewContactsOne.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);
        try {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable t) {
        }
        LayoutInflater.from(mContext).inflate(R.layout.favorite_contacts_widget, this, true);
        mCardView = findViewById(R.id.cardRadius);
        mContainer = findViewById(R.id.container);
        mDelete = findViewById(R.id.delete_button);
        mPermissionView = findViewById(R.id.permission_view);
        mPermissionView.setOnClickListener(this);
        recyclerViewContactsOne = findViewById(R.id.suggestion_one);
        recyclerViewContactsOne.setLongClickable(false);
        // Card sizes follow 40% of the screen width. For example, a 1080 px screen gives a 432 px
        // minimum height and a corner radius of 432 * 0.17 = 73.44 px.
        int widthScreen = (int) (OtherUtils.getWidthScreen(getContext()) * 0.4f);
        mCardView.setMinimumHeight(widthScreen);
        // Four columns with vertical scrolling turned off, which fits the four-contact cap in a
        // single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerViewContactsOne.setLayoutManager(gridLayoutManager);
        arrFavoriteOne = new ArrayList<>();
        favoritesAdapterOne = new FavoritesAdapter(mLauncher, arrFavoriteOne, this, isDark);
        recyclerViewContactsOne.setAdapter(favoritesAdapterOne);
        mHandler = new Handler();
        mLoadDataRunnable = this::getFavoriteContacts;
        // onChange does not reload directly: the reload is handed to the resume listener as a
        // callback. If no listener has been set, contact changes are ignored.
        mFavoriteContactObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (mCallOnResumeListener != null) {
                    mCallOnResumeListener.callOnResume(() -> {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(mLoadDataRunnable, 1000);
                    });
                }
            }
        };
        mCardView.setElevation(0);
        mCardView.setRadius(widthScreen * 0.17f);
        updateBg();
        updateDeleteButtonMargin(widthScreen);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViewOnAttach();
    }

    @Override
    public void onClick(View view) {
        // Only the permission view is handled here; a grant reruns the attach step, and a denial
        // leaves the permission view showing.
        if (view.getId() == R.id.permission_view) {
            Utilities.requestPermissions(mLauncher, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    initViewOnAttach();
                }
            });
        }
    }

    @Override
    public void onContactItemClickListener(ContactInfo info) {
        if (info.isAddContact()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                mLauncher.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            try {
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + info.getPhoneNumber()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mLauncher.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mLauncher.startActivity(intent);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Errors are ignored, for example when the observer was never registered because
            // permission was missing on attach.
            mLauncher.getContentResolver().unregisterContentObserver(mFavoriteContactObserver);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onItemLongClick(View v) {
        // A long press on an item is treated as a long press on the whole widget.
        return performLongClick();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Math.abs(mPreviousHeight - getHeight()) > 5 || Math.abs(mPreviousContentHeight - mContainer.getHeight()) > 5) {
            int paddingTop = (getHeight() - getPaddingTop() - getPaddingBottom() - mContainer.getHeight()) / 2;
            if (paddingTop < 0) {
                paddingTop = 0;
            }
            mContainer.setPadding(mContainer.getPaddingLeft(), paddingTop, mContainer.getPaddingRight(), 0);
            mPreviousHeight = getHeight();
            mPreviousContentHeight = mContainer.getHeight();
        }
    }

    public void setCallOnResumeListener(ZeroPageCallOnResumeListener callOnResumeListener) {
        this.mCallOnResumeListener = callOnResumeListener;
    }

    @Override
    public void updateBg() {
        favoritesAdapterOne.updateTextColor(isDark);
        mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, isDark ? R.color.black : R.color.white));
        updateTextView(this);
    }
}
