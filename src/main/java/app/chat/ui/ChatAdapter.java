/*
 * Feeds a paged list of chat items into a RecyclerView and picks one of five holder kinds for each
 * item: animated thinking dots, a reload button, an upgrade teaser for cut-off answers, or a text
 * or image message that shares one message layout. getItemViewType packs the kind and a size
 * bucket into one int. onCreateViewHolder decodes that int to inflate the layout and show its
 * image or PDF section, and bindHolder passes the item to the holder's bind. Holders reach the
 * adapter's callbacks and its interactive flag, which message holders both set and read as the
 * auto-scroll switch. Attach and detach events are forwarded so the thinking holder can start and
 * stop its animation.
 */
package app.chat.ui;

import res.AnimIds;
import res.ColorResources;
import res.DrawableResources;
import res.StringResources;

import app.ui.binding.ImageTextBinding;
import databinding.MessageBinding;
import databinding.ReloadBinding;
import databinding.ThinkingBinding;

import model.ChatItem;

import kotlin.NoWhenBranchMatchedException;

import io.noties.markwon.Markwon;

import app.chat2.ChatMessage;

import app.image.util.AiPagePrefs;
import app.image.util.ViewUtils;

import remote.RemoteClient;

import ads.common.NetworkUtilKt;

import res.Messages;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.norravo.common.ads.adapter.remote.dto.UserData;
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity;
import com.bumptech.glide.Glide;

import androidx.paging.PagingDataAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ChatAdapter extends PagingDataAdapter{
    /**
     * Renders prerendered answer Spanned text into the message view; each message holder gets it
     * at creation.
     */
    private final Markwon markwon;
    /**
     * Called with the ChatItem when a non-reported message or an image message is long-pressed.
     */
    private final Function1 onLongPressed;
    /**
     * Called with the ChatMessage when the upgrade teaser's title is clicked.
     */
    private final Function1 onSeeMore;
    /**
     * Called with no argument when the upgrade teaser's value text is clicked.
     */
    private final Function0 onUpgrade;
    /**
     * Called when the reload button is clicked while the network is available and the reload item
     * is not already loading.
     */
    private final Function0 onReload;
    /**
     * Non-null only while the adapter is attached to a RecyclerView. Message holders copy it when
     * they are constructed, so a holder built while it is null never auto-scrolls.
     */
    private RecyclerView recyclerView;

    /**
     * Passed to bindMessage as shouldScroll. Message holders set it back to true whenever they
     * bind a message that is not generating, and setInteractive lets the owner turn it off.
     */
    private boolean interactive=true;

    public ChatAdapter(Markwon markwon, Function1 onLongPressed, Function1 onSeeMore, Function0 onUpgrade, Function0 onReload) {
        // Items match by id alone. Contents are compared per item subclass, using only the fields
        // that subclass's holder shows.
        super(new DiffUtil.ItemCallback<ChatItem>() {
            @Override
            public boolean areItemsTheSame(ChatItem oldItem, ChatItem newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(ChatItem oldItem, ChatItem newItem) {
                if (newItem instanceof ChatItem.Message && oldItem instanceof ChatItem.Message) {
                    var newMessage = (ChatItem.Message) newItem;
                    var oldMessage = (ChatItem.Message) oldItem;
                    // Compares the shown message fields plus isGenerating, so the end of
                    // generation triggers a rebind even when the text is unchanged. The image is
                    // compared only by the length of its Base64 string, with null when there is no
                    // image.
                    return Intrinsics.areEqual(newMessage.getMessage().getText(), oldMessage.getMessage().getText())
                            && newMessage.getMessage().isReported() == oldMessage.getMessage().isReported()
                            && newMessage.getMessage().isFullAnswer() == oldMessage.getMessage().isFullAnswer()
                            && newMessage.getMessage().getCreatedTime() == oldMessage.getMessage().getCreatedTime()
                            && newMessage.getMessage().isAnswer() == oldMessage.getMessage().isAnswer()
                            && Intrinsics.areEqual(newMessage.getMessage().getImageBase64() != null ? Integer.valueOf(newMessage.getMessage().getImageBase64().length()) : null, oldMessage.getMessage().getImageBase64() != null ? Integer.valueOf(oldMessage.getMessage().getImageBase64().length()) : null)
                            && Intrinsics.areEqual(newMessage.getMessage().getPdfName(), oldMessage.getMessage().getPdfName())
                            && newMessage.getMessage().isGenerating() == oldMessage.getMessage().isGenerating();
                } else if (newItem instanceof ChatItem.ImageMessage && oldItem instanceof ChatItem.ImageMessage) {
                    var newMessage = (ChatItem.ImageMessage) newItem;
                    var oldMessage = (ChatItem.ImageMessage) oldItem;
                    // Compares the same message fields except isGenerating, plus the picture URL
                    // and the name that ImageMessageViewHolder shows.
                    return Intrinsics.areEqual(newMessage.getMessage().getText(), oldMessage.getMessage().getText())
                            && newMessage.getMessage().isReported() == oldMessage.getMessage().isReported()
                            && newMessage.getMessage().isFullAnswer() == oldMessage.getMessage().isFullAnswer()
                            && newMessage.getMessage().getCreatedTime() == oldMessage.getMessage().getCreatedTime()
                            && newMessage.getMessage().isAnswer() == oldMessage.getMessage().isAnswer()
                            && Intrinsics.areEqual(newMessage.getMessage().getImageBase64() != null ? Integer.valueOf(newMessage.getMessage().getImageBase64().length()) : null, oldMessage.getMessage().getImageBase64() != null ? Integer.valueOf(oldMessage.getMessage().getImageBase64().length()) : null)
                            && Intrinsics.areEqual(newMessage.getMessage().getPdfName(), oldMessage.getMessage().getPdfName())
                            && Intrinsics.areEqual(newMessage.getImageUrl(), oldMessage.getImageUrl())
                            && Intrinsics.areEqual(newMessage.getName(), oldMessage.getName());
                } else if (newItem instanceof ChatItem.Thinking && oldItem instanceof ChatItem.Thinking) {
                    //Is thinking
                    var newThinking = (ChatItem.Thinking) newItem;
                    var oldThinking = (ChatItem.Thinking) oldItem;
                    // Only the flag that picks the thinking string matters for this row.
                    return newThinking.isThinking() == oldThinking.isThinking();
                } else if (newItem instanceof ChatItem.Reload && oldItem instanceof ChatItem.Reload) {
                    var newReload = (ChatItem.Reload) newItem;
                    var oldReload = (ChatItem.Reload) oldItem;
                    // The loading flag decides between the spinner and the reload icon.
                    return newReload.isLoading() == oldReload.isLoading();
                }
                // Any other pair, including two items of different subclasses, falls back to
                // equals.
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
        // Each check throws for a null argument before any field is assigned.
        Intrinsics.checkNotNullParameter(markwon, "markwon");
        Intrinsics.checkNotNullParameter(onLongPressed, "onLongPressed");
        Intrinsics.checkNotNullParameter(onSeeMore, "onSeeMore");
        Intrinsics.checkNotNullParameter(onUpgrade, "onUpgrade");
        Intrinsics.checkNotNullParameter(onReload, "onReload");
        this.markwon = markwon;
        this.onLongPressed = onLongPressed;
        this.onSeeMore = onSeeMore;
        this.onUpgrade = onUpgrade;
        this.onReload = onReload;
    }

    public final boolean isInteractive() {
        return interactive;
    }

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that holders created from now on can auto-scroll this list during generation.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        // Holders already built keep the reference they copied at construction.
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder made by onCreateViewHolder is a BaseViewHolder, so this cast holds for
        // views this adapter created.
        attachHolder((BaseViewHolder) holder);
    }

    /**
     * Runs the framework's attach step first, then the holder hook. Only ThinkingViewHolder
     * overrides onAttach, where it starts its dots animation.
     */
    public void attachHolder(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);

        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((BaseViewHolder) holder);
    }

    /**
     * Mirror of attachHolder; ThinkingViewHolder cancels its running animation here.
     */
    public void detachHolder(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    /**
     * View type codes: 0 is thinking, 8 reload and 9 the upgrade teaser. 1 to 7 are text messages
     * (1 image, 2 PDF, 3 to 7 text-length buckets), and -1 to -7 are the same buckets for image
     * messages.
     */
    @Override
    public int getItemViewType(int position) {
        var item = (ChatItem) getItem(position);
        if (item == null) {
            // A null item is a paging placeholder. It gets the short-text type 3, and bindHolder
            // skips binding it.
            return 3;
        }

        if (item instanceof ChatItem.Thinking) {
            return 0;
        } else if (item instanceof ChatItem.ImageMessage) {
            // Image messages use the negated size bucket as view type
            ChatItem.ImageMessage message = (ChatItem.ImageMessage) item;
            // Negating keeps image messages out of the text-message view types. For example, an
            // image message with a PDF gets -2, and one with 800 characters of text gets -4.
            return -getMessageSizeBucket(message.getMessage());
        } else if (item instanceof ChatItem.Message) {
            ChatItem.Message message = (ChatItem.Message) item;
            // A message that is neither a full answer nor reported becomes the upgrade teaser
            // whatever its size, so the size buckets only apply to full or reported messages.
            if(!message.getMessage().isFullAnswer() && !message.getMessage().isReported()){
                return 9;
            }
            return getMessageSizeBucket(message.getMessage());
        } else if (item instanceof ChatItem.Reload) {
            return 8;
        }
        // Reached only for a ChatItem subclass that none of the branches above handle.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The numeric view type alone decides the holder and layout, so these codes must stay in
        // step with getItemViewType.
        if (viewType == 0) {//THINKING
            var binding = ThinkingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new ThinkingViewHolder( binding);
        } else if (viewType == 9) {//UPGRADE
            var binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new UpgradeViewHolder( binding);
        } else if (viewType == 8) {//RELOAD
            var binding = ReloadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new ReloadViewHolder( binding);
        } else if (-7 <= viewType && viewType < 0) {//IMAGES
            var binding = MessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "apply(...)");
            // The image or PDF section is made visible once here, by view type, and bind code does
            // not toggle it. A holder built for -1 keeps its image area visible for every item it
            // later shows.
            if ((viewType == -1)) {
                //Show image
                var imageWrap = binding.imageWrap;
                Intrinsics.checkNotNullExpressionValue(imageWrap, "imageWrap");
                imageWrap.setVisibility(View.VISIBLE);
            }
            if ((viewType == -2)) {
                //Show pdf
                var pdfPicker = binding.pdfPicker.getRoot();
                Intrinsics.checkNotNullExpressionValue(pdfPicker, "getRoot(...)");
                pdfPicker.setVisibility(View.VISIBLE);
            }
            return new ImageMessageViewHolder( binding);
        } else {//TEXTS
            // Positive types 1 to 7 end up here, including 3, which placeholders also use.
            var binding = MessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "apply(...)");
            if ((viewType == 1)) {
                //Show image
                var imageWrap = binding.imageWrap;
                Intrinsics.checkNotNullExpressionValue(imageWrap, "imageWrap");
                imageWrap.setVisibility(View.VISIBLE);
            }
            if ((viewType == 2)) {
                //Show pdf
                var pdfPicker = binding.pdfPicker.getRoot();
                Intrinsics.checkNotNullExpressionValue(pdfPicker, "getRoot(...)");
                pdfPicker.setVisibility(View.VISIBLE);
            }
            return new TextMessageViewHolder( binding);
        }
    }

    /**
     * Attachments are checked first, so a message with both an image and a PDF is bucket 1 and its
     * text length is ignored. Text length then maps 0–500 to 3, 501–1000 to 4, 1001–1500 to 5,
     * 1501–2000 to 6, and anything longer to 7. For example, 1200 characters gives 5.
     */
    private int getMessageSizeBucket(ChatMessage message) {
        // An empty Base64 string counts as no image, and likewise an empty PDF name below counts
        // as no PDF.
        if (message.getImageBase64() != null && message.getImageBase64().length() != 0) {
            return 1;
        }

        if (message.getPdfName() != null && message.getPdfName().length() != 0) {
            return 2;
        }

        int len = message.getText().length();

        // A length is never negative, so any text of up to 500 characters, including empty text,
        // is bucket 3.
        if (len >= 0 && len < 501) {
            return 3;
        } else if (501 <= len && len < 1001) {
            return 4;
        } else if (1001 <= len && len < 1501) {
            return 5;
        } else if (1501 <= len && len < 2001) {
            return 6;
        } else {
            return 7;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        bindHolder(holder, position);
    }

    /**
     * Null placeholders are left unbound, so a recycled holder keeps showing its previous content
     * until the real item arrives.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        var item = (ChatItem) getItem(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    /**
     * Base for all holders. bind receives the whole ChatItem, and each subclass checks for the
     * subclass it expects; the attach and detach hooks do nothing by default.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public void onAttach() {
        }

        public void onDetach() {
        }

        public abstract void bind(ChatItem chatItem);
    }

    /**
     * Shared binding logic for text and image message rows, which use the same MessageBinding
     * layout.
     */
    public abstract static class MessageViewHolder extends BaseViewHolder {
        private final MessageBinding binding;
        /**
         * Copied from the adapter at construction and never refreshed; used only to auto-scroll
         * while a message is generating.
         */
        private final RecyclerView recyclerView;
        private final Markwon markwon;

        public MessageViewHolder(MessageBinding binding, RecyclerView recyclerView, Markwon markwon) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(markwon, "markwon");
            this.binding = binding;
            this.recyclerView = recyclerView;
            this.markwon = markwon;

            // The PDF section here shows only an icon and a name: the icon is fixed and the clear
            // button is hidden.
            binding.pdfPicker.pdfIcon.setImageResource(DrawableResources.iconClearPdf);
            binding.pdfPicker.btnClearPdfPicked.setVisibility(View.GONE);
        }

        /**
         * Fills a message row in order: the tap-to-open image, reported or normal text, an
         * optional scroll while generating, then the image or PDF name. shouldScroll is the
         * adapter's interactive flag at bind time.
         */
        public void bindMessage(ChatMessage chatMessage, Spanned spanned, byte[] imageBitmap, boolean shouldScroll) {
            Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
            var msg = chatMessage;

            // Reset on every bind so that a tap opens the current message's bytes in
            // PhotoViewerActivity, passed under extra_image_base_64.
            binding.imageView.setOnClickListener(v -> {
                Context context = ViewUtils.getHolderContext(this);
                var intent = new Intent(ViewUtils.getHolderContext(this), PhotoViewerActivity.class);
                intent.putExtra("extra_image_base_64", imageBitmap);
                context.startActivity(intent);
            });

            // Any message that is not generating turns the adapter's interactive flag back on, so
            // later binds may auto-scroll again.
            if (!msg.isGenerating()) {
                onInteractiveChanged(true);
            }

            // Reported messages show a fixed italic, half-transparent notice instead of their
            // text, and they skip the image and PDF steps below.
            if (msg.isReported()) {
                binding.txtMessage.setTypeface(binding.txtMessage.getTypeface(), Typeface.ITALIC);

                binding.txtMessage.setAlpha(0.5f);
                binding.txtMessage.setMovementMethod(null);
                binding.txtMessage.setText(ViewUtils.getHolderContext(this).getString(StringResources.reportedMessage));
            } else {
                // Typeface and alpha are reset explicitly because a recycled view may still carry
                // the reported styling.
                binding.txtMessage.setTypeface(binding.txtMessage.getTypeface(), Typeface.NORMAL);

                binding.txtMessage.setAlpha(1f);

                // Text is set only for full answers. Other non-reported messages get the upgrade
                // teaser view type instead.
                if (msg.isFullAnswer()) {
                    binding.txtMessage.setMovementMethod(null);

                    // Answers that have a prerendered Spanned go through Markwon. Other text, or
                    // answers with no Spanned, is shown as plain text.
                    if (msg.isAnswer() && spanned != null) {
                        ViewUtils.setMarkdownText(binding.txtMessage, markwon, spanned);
                    } else {
                        binding.txtMessage.setText(msg.getText());
                    }

                    // While the answer is still generating, the list is scrolled so that the
                    // growing row's bottom stays above the bottom padding.
                    if (msg.isGenerating()) {
                        var recyclerView = this.recyclerView;
                        if (recyclerView != null) {
                            int height = recyclerView.getHeight();
                            int bottom = recyclerView.getPaddingBottom();
                            int bottomOfFirstItem = binding.getRoot().getBottom();
                            // How far the row's bottom sits below the visible area. With height
                            // 1000, bottom padding 100 and row bottom 1150, this gives 1150 - 900
                            // = 250 px to scroll; zero or less means the row is already visible.
                            int yOfScrollPosition = bottomOfFirstItem - (height - bottom);
                            if (shouldScroll) {
                                if (yOfScrollPosition > 0) {
                                    recyclerView.smoothScrollBy(0, yOfScrollPosition);
                                }
                            }
                        }
                    }
                }

                //Image
                if (imageBitmap == null || Glide.with(binding.imageView).load(imageBitmap).centerCrop().into(binding.imageView) == null) {
                    // With no image bytes, this clears any image left from a recycled row and
                    // shows the message's PDF name, if it has one.
                    binding.imageView.setImageBitmap(null);

                    var pdfName = msg.getPdfName();
                    // A null PDF name leaves the text view's previous text in place.
                    if (pdfName != null) {
                        binding.pdfPicker.pdfNameText.setText(pdfName);
                    }
                }
            }
        }

        /**
         * Called from bindMessage with true when the message is not generating; both subclasses
         * store the value in the adapter's interactive flag.
         */
        public abstract void onInteractiveChanged(boolean interactive);
    }

    /**
     * Shows a looping thinking title with zero to three trailing dots. Its animator runs only
     * between attach and detach.
     */
    public final class ThinkingViewHolder extends BaseViewHolder {
        private final ThinkingBinding binding;
        /**
         * The current dots animator, or null before the first attach.
         */
        private Animator animator;

        /**
         * Chooses between the image-thinking and plain thinking strings; read when an animator is
         * created.
         */
        private boolean thinking;

        public ThinkingViewHolder(ThinkingBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @Override
        public void bind(ChatItem chatItem) {
            Intrinsics.checkNotNullParameter(chatItem, "chatItem");
            if (!(chatItem instanceof ChatItem.Thinking)) {
                return;
            }
            var item = (ChatItem.Thinking) chatItem;
            // Stored before the restart check so that a new animator picks up the new string.
            thinking = item.isThinking();

            Animator animator = this.animator;
            // Only a running animator is rebuilt. If the view is not attached, onAttach builds one
            // with the new flag later.
            if (animator != null && animator.isRunning()) {
                onAttach();
            }
        }

        @Override
        public void onAttach() {
            // Cancels any running animator before replacing it, so two animators never write to
            // the same title.
            Animator animator = this.animator;
            if (animator != null && animator.isRunning()) {
                Animator runningAnimator = this.animator;
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }
            }
            var newAnimator = createDotsAnimator();
            this.animator = newAnimator;
            if (newAnimator != null) {
                newAnimator.start();
            }
        }

        @Override
        public void onDetach() {
            // The cancelled animator stays in the field, and the next onAttach replaces it.
            Animator animator = this.animator;
            if (animator != null && animator.isRunning()) {
                Animator runningAnimator = this.animator;
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }
            }
        }

        /**
         * Animates an int from 0 to 4 over 4 seconds, linearly and forever, through
         * ThinkingDotsProperty, which clamps it to 0–3. The title gains roughly one dot per second
         * and holds three dots at the end of each cycle before it restarts.
         */
        private final Animator createDotsAnimator() {
            var text = ViewUtils.getHolderContext(this).getString(thinking ? StringResources.thinkingImage : StringResources.thinking);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            // Index 0 adds no dots, so each cycle starts with the bare string.
            var dots = new String[]{"", ".", "..", "..."};

            var animator = ObjectAnimator.ofInt(binding.titleText, new ThinkingDotsProperty(text, dots, Integer.TYPE), 0, 1, 2, 3, 4);
            animator.setDuration(4000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            Intrinsics.checkNotNullExpressionValue(animator, "apply(...)");
            return animator;
        }
    }

    /**
     * Row for messages with view types 1 to 7.
     */
    public final class TextMessageViewHolder extends MessageViewHolder {
        private final MessageBinding messageBinding;

        public TextMessageViewHolder(MessageBinding binding) {
            // Reads the adapter's list at creation; the value is null if the adapter is not
            // attached yet.
            super(binding, ChatAdapter.this.recyclerView, ChatAdapter.this.markwon);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.messageBinding = binding;
        }

        @Override
        public void onInteractiveChanged(boolean interactive) {
            ChatAdapter.this.interactive = interactive;
        }

        @Override
        public void bind(ChatItem chatItem) {
            Intrinsics.checkNotNullParameter(chatItem, "chatItem");
            // Long-press is offered for non-reported messages and for image messages. Otherwise
            // the listeners are removed, so a recycled view never reports a stale item.
            if (chatItem instanceof ChatItem.Message && !((ChatItem.Message) chatItem).getMessage().isReported()
                    || chatItem instanceof ChatItem.ImageMessage) {
                messageBinding.getRoot().setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
                messageBinding.txtMessage.setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
                messageBinding.imageView.setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
            } else {
                messageBinding.getRoot().setOnLongClickListener(null);
                messageBinding.txtMessage.setOnLongClickListener(null);
                messageBinding.imageView.setOnLongClickListener(null);
            }

            //Ai message
            messageBinding.nameText.setText(ViewUtils.getHolderContext(this).getString(StringResources.caption));
            // The caption and icon are set on every bind, whatever the message's isAnswer flag.
            messageBinding.pictureView.setImageResource(DrawableResources.iconAi);

            // Only plain Message items are bound; any other item leaves the text, image and scroll
            // state as they were.
            if (chatItem instanceof ChatItem.Message) {
                var msg = (ChatItem.Message) chatItem;
                bindMessage(msg.getMessage(), msg.getSpanned(), msg.getImageBytes(), isInteractive());
            }
        }
    }


    /**
     * Reload row: shows the loading animation while a reload runs, and otherwise a button that
     * triggers onReload.
     */
    public final class ReloadViewHolder extends BaseViewHolder {
        private final ReloadBinding binding;

        public ReloadViewHolder(ReloadBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @Override
        public void bind(ChatItem chatItem) {
            Intrinsics.checkNotNullParameter(chatItem, "chatItem");
            if (!(chatItem instanceof ChatItem.Reload)) {
                return;
            }

            // The animation is set in one branch and cleared in the other, so a recycled row never
            // keeps animating after loading ends.
            if (((ChatItem.Reload) chatItem).isLoading()) {
                binding.imageView.setImageResource(DrawableResources.iconLoading);

                var rotation = AnimationUtils.loadAnimation(ViewUtils.getHolderContext(this), AnimIds.loading);
                binding.imageView.setAnimation(rotation);
            } else {
                binding.imageView.setImageResource(DrawableResources.iconReload);
                binding.imageView.clearAnimation();
            }

            // The listener checks the loading flag of the item from this bind, so a click during
            // loading does nothing. Clicks while offline show a toast instead.
            binding.reloadButton.setOnClickListener(v -> {
                var context = binding.reloadButton.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                if (NetworkUtilKt.isNetworkAvailable(context)) {
                    if (!((ChatItem.Reload) chatItem).isLoading()) {
                        onReload.invoke();
                    }
                } else {
                    Toast.makeText(ViewUtils.getHolderContext(this), Messages.noInternet, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Teaser row for messages that are neither full answers nor reported. It shows the text, a
     * credit line, and links to see more or to upgrade.
     */
    public final class UpgradeViewHolder extends BaseViewHolder {
        private final ImageTextBinding binding;

        public UpgradeViewHolder(ImageTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * b is the premium flag and c the credit count. Premium users get the premium line with
         * the value text hidden. With no credit left, a no-credit line shows the value text and
         * hides the title. Otherwise the credits-left line is shown with its count substring
         * highlighted; c only decides the zero case and is never written into the text.
         */
        private final void updateCreditState(boolean b, int c) {
            binding.subtitleText.setTypeface(binding.subtitleText.getTypeface(), Typeface.ITALIC);
            if (b) {
                binding.subtitleText.setText(ViewUtils.getHolderContext(this).getString(StringResources.premiumCredit));
                binding.valueText.setVisibility(View.GONE);
            } else {
                // Set text with highlighted number
                if (c <= 0) {
                    binding.subtitleText.setText(ViewUtils.getHolderContext(this).getString(StringResources.noCredit));
                    binding.valueText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.GONE);
                    // The early return skips the last step, so the title stays hidden in this
                    // case.
                    return;
                }
                var text = ViewUtils.getHolderContext(this).getString(StringResources.creditsLeftPrefix);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                var textInSpan = new SpannableString(text);
                var stringToHighlight = ViewUtils.getHolderContext(this).getString(StringResources.creditsCount);
                Intrinsics.checkNotNullExpressionValue(stringToHighlight, "getString(...)");
                // Case-sensitive search for the count string inside the prefix text; the result is
                // -1 when it is absent.
                var startIndex = StringsKt.indexOf(text, stringToHighlight, 0, false);
                var endIndex = ViewUtils.getHolderContext(this).getString(StringResources.creditsCount).length() + startIndex;
                // endIndex is used only when the count string was found; otherwise the text is
                // shown with no styling.
                if (startIndex >= 0) {
                    textInSpan.setSpan(new ForegroundColorSpan(ViewUtils.getHolderContext(this).getColor(ColorResources.highlight)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textInSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.subtitleText.setText(textInSpan);
                binding.valueText.setVisibility(View.VISIBLE);
            }
            // Reached only for premium users and for a positive credit count.
            binding.titleText.setVisibility(View.VISIBLE);
        }


        @Override
        public void bind(ChatItem chatItem) {
            Intrinsics.checkNotNullParameter(chatItem, "chatItem");

            // Links are wired only for non-reported messages. The other branch removes only the
            // long-press listeners.
            if (chatItem instanceof ChatItem.Message && !((ChatItem.Message) chatItem).getMessage().isReported()) {
                binding.getRoot().setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
                binding.captionText.setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
                binding.titleText.setOnClickListener(v -> {
                    onSeeMore.invoke(((ChatItem.Message) chatItem).getMessage());
                });
                binding.valueText.setOnClickListener(v -> {
                    onUpgrade.invoke();
                });
            } else {
                binding.getRoot().setOnLongClickListener(null);
                binding.captionText.setOnLongClickListener(null);
                binding.valueText.setOnLongClickListener(null);
                binding.titleText.setOnLongClickListener(null);
            }

            // Credit state comes from the shared RemoteClient at bind time; bindUserData can
            // refresh it later without a rebind.
            var instance = RemoteClient.instance;

            updateCreditState(instance.isPremiumUser(), instance.getCreditWithPremium2());

            binding.footerText.setText(ViewUtils.getHolderContext(this).getString(StringResources.caption));
            binding.imageView.setImageResource(DrawableResources.iconAi);

            if (chatItem instanceof ChatItem.Message) {
                // Shows the message text with " ..." appended.
                binding.captionText.setText(((ChatItem.Message) chatItem).getMessage().getText() + " ...");
            }
        }

        /**
         * Redraws only the credit line from fresh user data. The listeners and caption keep the
         * values from the last bind.
         */
        public final void bindUserData(UserData userData) {
            Intrinsics.checkNotNullParameter(userData, "userData");
            updateCreditState(userData.isPremium(), userData.getCredit());
        }
    }

    /**
     * Row for image messages with negative view types: a sender name and a round picture, then the
     * shared message binding.
     */
    public final class ImageMessageViewHolder extends MessageViewHolder {
        private final MessageBinding imageMessageBinding;

        public ImageMessageViewHolder(MessageBinding binding) {
            super(binding, ChatAdapter.this.recyclerView, ChatAdapter.this.markwon);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.imageMessageBinding = binding;
        }

        @Override
        public void onInteractiveChanged(boolean interactive) {
            ChatAdapter.this.interactive = interactive;
        }

        @Override
        public void bind(ChatItem chatItem) {
            Intrinsics.checkNotNullParameter(chatItem, "chatItem");
            // Same long-press rule as TextMessageViewHolder.
            if (chatItem instanceof ChatItem.Message && !((ChatItem.Message) chatItem).getMessage().isReported() ||
                    chatItem instanceof ChatItem.ImageMessage) {
                imageMessageBinding.getRoot().setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
                imageMessageBinding.txtMessage.setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
                imageMessageBinding.imageView.setOnLongClickListener(v -> {
                    onLongPressed.invoke(chatItem);
                    return true;
                });
            } else {
                imageMessageBinding.getRoot().setOnLongClickListener(null);
                imageMessageBinding.txtMessage.setOnLongClickListener(null);
                imageMessageBinding.imageView.setOnLongClickListener(null);
            }

            //Sender name and picture
            MessageBinding messageBinding = imageMessageBinding;
            CharSequence charSequence = "";
            // Image messages use their own name, and other items use the name stored in
            // AiPagePrefs. An empty name in either case falls back to the default name string.
            if (chatItem instanceof ChatItem.ImageMessage) {
                var imageMessage = (ChatItem.ImageMessage) chatItem;
                charSequence = imageMessage.getName();
                if (imageMessage.getName().length() == 0) {
                    charSequence = ViewUtils.getHolderContext(this).getString(StringResources.defaultName);
                    Intrinsics.checkNotNullExpressionValue(charSequence, "getString(...)");
                }
            } else {
                var prefs = AiPagePrefs.INSTANCE;
                var context = messageBinding.pictureView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                charSequence = prefs.getName(context);

                if (charSequence.length() == 0) {
                    charSequence = ViewUtils.getHolderContext(this).getString(StringResources.defaultName);
                    Intrinsics.checkNotNullExpressionValue(charSequence, "getString(...)");
                }
            }
            messageBinding.nameText.setText(charSequence);

            if (chatItem instanceof ChatItem.ImageMessage) {
                var imageMessage = (ChatItem.ImageMessage) chatItem;
                // A non-empty URL loads a circle-cropped picture, showing the placeholder while it
                // loads and on error. An empty URL shows the placeholder directly.
                if (imageMessage.getImageUrl().length() > 0) {
                    var request = Glide.with(imageMessageBinding.pictureView.getContext()).load(imageMessage.getImageUrl());
                    var loadTransform = request.transform(new CircleCrop());

                    loadTransform.placeholder(DrawableResources.iconPlaceholder).error(DrawableResources.iconPlaceholder)
                            .into(imageMessageBinding.pictureView);
                } else {
                    imageMessageBinding.pictureView.setImageResource(DrawableResources.iconPlaceholder);
                }

            } else {
                // Non-image items also get the placeholder, which replaces any picture left from a
                // recycled row.
                imageMessageBinding.pictureView.setImageResource(DrawableResources.iconPlaceholder);
            }

            // bindMessage runs only for image messages, with the adapter's interactive flag as the
            // scroll switch.
            if (chatItem instanceof ChatItem.ImageMessage) {
                var imageMessage = (ChatItem.ImageMessage) chatItem;
                bindMessage(imageMessage.getMessage(), imageMessage.getSpanned(), imageMessage.getImageBytes(), isInteractive());
            }
        }

        /**
         * Loads a picture from the given path the same way bind loads the image URL, so it can be
         * updated outside a bind.
         */
        public final void loadImage(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            var request = Glide.with(imageMessageBinding.pictureView.getContext()).load(path);
            var loadTransform = request.transform(new CircleCrop());

            loadTransform.placeholder(DrawableResources.iconPlaceholder).error(DrawableResources.iconPlaceholder)
                    .into(imageMessageBinding.pictureView);
        }

        /**
         * The name shown here lasts until the next bind sets it again.
         */
        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "name");

            imageMessageBinding.nameText.setText(name);
        }
    }

}
