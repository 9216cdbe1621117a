/*
 * Holds typed references to every view of the AI chat page, looked up once when the binding is
 * made. inflate inflates the layout and passes it to bind, which casts the root to DrawerLayout
 * and runs the constructor. The constructor fills each field through find, and the first id it
 * cannot locate aborts construction. Included sections are wrapped either by
 * ConstraintImageTextBinding or by the nested HistoryPanel, PdfBar and HubSheet, each of which
 * searches only below its own root. Callers reach views through the public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ai.R;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the views of the AI chat page (layout ai_page). bind throws, naming the id, when a view is
 * missing, so no field is null.
 */
public final class AiPageBinding {
    /**
     * rootView and drawerLayout hold the same object, because the layout's root is the drawer
     * itself.
     */
    private final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final RootConstraintLayout mainContent;
    public final NavigationView navigationView;
    public final ConstraintImageTextBinding topBar;
    public final ConstraintImageTextBinding searchBarInclude;
    public final RecyclerView rcvChat;
    public final RecyclerView rcvPrompt;
    public final RecyclerView rcvPromptGroup;
    public final RecyclerView historyRecyclerView;
    public final EditText edtMessage;
    public final TextView creditInfo;
    public final TextView txtEditHistory;
    public final View overlayView;
    public final View footerSpacer;
    public final View messageDivider;
    public final ImageView addButton;
    public final ImageView imagePreview;
    public final ImageView clearImageButton;
    public final ImageView cameraButton;
    public final ImageView sendButton;
    public final ImageView micButton;
    public final ImageView backImage;
    public final ImageView avatarImage;
    public final ImageView settingsButton;
    public final ImageView clearHistoryButton;
    public final HistoryPanel historyContainer;
    public final PdfBar pdfLayout;
    public final HubSheet bottomSheetInclude;

    private AiPageBinding(DrawerLayout root) {
        rootView = root;
        drawerLayout = root;
        // Fields are filled top to bottom; the first absent view throws with its name, and no
        // binding is returned.
        mainContent = find(root, R.id.aiMainContent);
        navigationView = find(root, R.id.aiNavigationView);
        // Both bars use ConstraintImageTextBinding, so each include is found here by its own id
        // and bound separately.
        topBar = ConstraintImageTextBinding.bind(find(root, R.id.aiTopBar));
        searchBarInclude = ConstraintImageTextBinding.bind(find(root, R.id.aiProBar));
        rcvChat = find(root, R.id.rcvChat);
        rcvPrompt = find(root, R.id.rcvPrompt);
        rcvPromptGroup = find(root, R.id.rcvPromptGroup);
        historyRecyclerView = find(root, R.id.aiHistoryRecyclerView);
        edtMessage = find(root, R.id.edtMessage);
        creditInfo = find(root, R.id.aiCreditInfo);
        txtEditHistory = find(root, R.id.aiEditHistory);
        overlayView = find(root, R.id.aiOverlayView);
        footerSpacer = find(root, R.id.aiFooterSpacer);
        messageDivider = find(root, R.id.aiMessageDivider);
        addButton = find(root, R.id.aiAddButton);
        imagePreview = find(root, R.id.aiImagePreview);
        clearImageButton = find(root, R.id.aiClearImageButton);
        cameraButton = find(root, R.id.aiCameraButton);
        sendButton = find(root, R.id.aiSendButton);
        micButton = find(root, R.id.aiMicButton);
        backImage = find(root, R.id.aiBackImage);
        avatarImage = find(root, R.id.aiAvatarImage);
        settingsButton = find(root, R.id.aiSettingsButton);
        clearHistoryButton = find(root, R.id.aiClearHistoryButton);
        // These wrappers take the include's root and look up their children below it.
        historyContainer = new HistoryPanel(find(root, R.id.aiHistoryContainer));
        pdfLayout = new PdfBar(find(root, R.id.aiPdfLayout));
        bottomSheetInclude = new HubSheet(find(root, R.id.aiHubSheet));
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static AiPageBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root is not attached and gets no layout params from a
        // parent.
        return bind(inflater.inflate(R.layout.ai_page, null, false));
    }

    public static AiPageBinding bind(View view) {
        // Throws ClassCastException if the view is not a DrawerLayout.
        return new AiPageBinding((DrawerLayout) view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View parent, int id) {
        // Searches below parent; a null result means the id does not occur in that subtree.
        View view = ViewBindings.findChildViewById(parent, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + parent.getResources().getResourceName(id));
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned to a field.
        return (T) view;
    }

    /** The history panel shown over the chat when a new chat starts. */
    public static final class HistoryPanel {
        private final View root;
        public final EditText searchBar;

        HistoryPanel(View root) {
            this.root = root;
            // Looked up below the panel root, not below the whole page.
            searchBar = find(root, R.id.aiHistorySearch);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The attached-PDF row above the input. */
    public static final class PdfBar {
        private final View root;
        public final ImageView clearPdfButton;

        PdfBar(View root) {
            this.root = root;
            clearPdfButton = find(root, R.id.aiClearPdfButton);
        }

        public View getRoot() {
            return root;
        }
    }

    /** The hub panel: detection status and the shortcuts to the other screens. */
    public static final class HubSheet {
        private final View root;
        public final ImageView statusIcon;
        public final TextView statusText;
        public final ImageView menuButton;
        public final ImageView backButton;
        public final ImageView logoButton;
        public final ImageView addButton;

        HubSheet(View root) {
            this.root = root;
            // An absent hub view aborts the whole page binding, since this sheet is built inside
            // the page constructor.
            statusIcon = find(root, R.id.aiStatusIcon);
            statusText = find(root, R.id.aiStatusText);
            menuButton = find(root, R.id.aiHubIconPack);
            backButton = find(root, R.id.aiHubWallpaper);
            logoButton = find(root, R.id.aiHubClock);
            addButton = find(root, R.id.aiHubGallery);
        }

        public View getRoot() {
            return root;
        }
    }
}
