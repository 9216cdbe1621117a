/*
 * Holds one chat entry as an immutable value: its text, flags for answer, full answer, reported
 * and generating, its conversation id and creation time, and optional image, PDF and prompt
 * payloads. All fourteen fields are set once by the full constructor and have no setters. The
 * masked constructor and copy$default resolve each argument from a default or from an existing
 * message, then go through that constructor. equals, hashCode and toString each cover all fourteen
 * fields, so two messages match only when every field, creation time included, is equal.
 */
package app.chat2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {
    private final int id;
    private final boolean status;
    private final String text;
    private final boolean isFullAnswer;
    private final int conversationId;
    /**
     * Epoch milliseconds. The masked constructor stamps System.currentTimeMillis() when bit 32 is
     * set, so two messages built a moment apart from the same defaults usually differ here and are
     * then not equal.
     */
    private final long createdTime;
    private final boolean isAnswer;
    /**
     * The three attachment fields are nullable, and null is their default in the masked
     * constructor.
     */
    private final String imageBase64;
    private final String pdfName;
    private final String pdfContent;
    private final String prompt;
    private final boolean reported;
    /**
     * Boxed so it can be null, which is its default.
     */
    private final Integer questionId;
    private final boolean generating;

    /**
     * Each set bit in mask swaps the matching argument for a default, from bit 1 for id up to bit
     * 8192 for generating, in declaration order. The defaults are: id and conversationId 0; status
     * and isFullAnswer true; isAnswer, reported and generating false; payloads, prompt and
     * questionId null; createdTime the current time. Example: mask 8224 (32 + 8192) keeps every
     * argument except createdTime, which becomes now, and generating, which becomes false.
     */
    public ChatMessage(int id, boolean status, String text, boolean isFullAnswer, int conversationId, long createdTime, boolean isAnswer, String imageBase64, String pdfName, String pdfContent, String prompt, boolean reported, Integer questionId, boolean generating, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? true : status, (mask & 4) != 0 ? "" : text, (mask & 8) == 0 ? isFullAnswer : true, (mask & 16) != 0 ? 0 : conversationId, (mask & 32) != 0 ? System.currentTimeMillis() : createdTime, (mask & 64) != 0 ? false : isAnswer, (mask & 128) != 0 ? null : imageBase64, (mask & 256) != 0 ? null : pdfName, (mask & 512) != 0 ? null : pdfContent, (mask & 1024) != 0 ? null : prompt, (mask & 2048) != 0 ? false : reported, (mask & 4096) != 0 ? null : questionId, (mask & 8192) != 0 ? false : generating);
    }

    public ChatMessage(int id, boolean status, String text, boolean isFullAnswer, int conversationId, long createdTime, boolean isAnswer, String imageBase64, String pdfName, String pdfContent, String prompt, boolean reported, Integer questionId, boolean generating) {
        // text is the one reference field that must be non-null. A null throws before any field is
        // assigned, and hashCode relies on this.
        Intrinsics.checkNotNullParameter(text, "text");
        this.id = id;
        this.status = status;
        this.text = text;
        this.isFullAnswer = isFullAnswer;
        this.conversationId = conversationId;
        this.createdTime = createdTime;
        this.isAnswer = isAnswer;
        this.imageBase64 = imageBase64;
        this.pdfName = pdfName;
        this.pdfContent = pdfContent;
        this.prompt = prompt;
        this.reported = reported;
        this.questionId = questionId;
        this.generating = generating;
    }

    /**
     * Builds a new instance from all fourteen arguments and leaves this one unchanged. text is
     * checked here as well.
     */
    public final ChatMessage copy(int id, boolean status, String text, boolean isFullAnswer, int conversationId, long createdTime, boolean isAnswer, String imageBase64, String pdfName, String pdfContent, String prompt, boolean reported, Integer questionId, boolean generating) {
        Intrinsics.checkNotNullParameter(text, "text");
        return new ChatMessage(id, status, text, isFullAnswer, conversationId, createdTime, isAnswer, imageBase64, pdfName, pdfContent, prompt, reported, questionId, generating);
    }

    public final int getConversationId() {
        return this.conversationId;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final boolean isGenerating() {
        return this.generating;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessage)) {
            return false;
        }
        ChatMessage chatMessage = (ChatMessage) other;
        // Reference fields are compared with Intrinsics.areEqual, which treats two nulls as equal;
        // primitives are compared with ==.
        return this.id == chatMessage.id && this.status == chatMessage.status && Intrinsics.areEqual(this.text, chatMessage.text) && this.isFullAnswer == chatMessage.isFullAnswer && this.conversationId == chatMessage.conversationId && this.createdTime == chatMessage.createdTime && this.isAnswer == chatMessage.isAnswer && Intrinsics.areEqual(this.imageBase64, chatMessage.imageBase64) && Intrinsics.areEqual(this.pdfName, chatMessage.pdfName) && Intrinsics.areEqual(this.pdfContent, chatMessage.pdfContent) && Intrinsics.areEqual(this.prompt, chatMessage.prompt) && this.reported == chatMessage.reported && Intrinsics.areEqual(this.questionId, chatMessage.questionId) && this.generating == chatMessage.generating;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImageBase64() {
        return this.imageBase64;
    }

    public final String getPdfContent() {
        return this.pdfContent;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31. Overflow wraps silently,
        // which only alters the hash value.
        int hash = ((((((((((((Integer.hashCode(this.id) * 31) + Boolean.hashCode(this.status)) * 31) + this.text.hashCode()) * 31) + Boolean.hashCode(this.isFullAnswer)) * 31) + Integer.hashCode(this.conversationId)) * 31) + Long.hashCode(this.createdTime)) * 31) + Boolean.hashCode(this.isAnswer)) * 31;
        String image = this.imageBase64;
        // A null field adds 0, so two messages with the same nulls hash alike, consistent with
        // areEqual.
        int hashWithImage = (hash + (image == null ? 0 : image.hashCode())) * 31;
        String name = this.pdfName;
        int hashWithPdfName = (hashWithImage + (name == null ? 0 : name.hashCode())) * 31;
        String content = this.pdfContent;
        int hashWithPdfContent = (hashWithPdfName + (content == null ? 0 : content.hashCode())) * 31;
        String promptText = this.prompt;
        int hashWithPrompt = (((hashWithPdfContent + (promptText == null ? 0 : promptText.hashCode())) * 31) + Boolean.hashCode(this.reported)) * 31;
        Integer question = this.questionId;
        return ((hashWithPrompt + (question != null ? question.hashCode() : 0)) * 31) + Boolean.hashCode(this.generating);
    }

    public final String getPdfName() {
        return this.pdfName;
    }

    public final String getPrompt() {
        return this.prompt;
    }

    public final Integer getQuestionId() {
        return this.questionId;
    }

    public final boolean isReported() {
        return this.reported;
    }

    public final boolean getStatus() {
        return this.status;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isAnswer() {
        return this.isAnswer;
    }

    public final boolean isFullAnswer() {
        return this.isFullAnswer;
    }

    @Override
    public String toString() {
        // Prints every field in full, including the base64 image and the PDF text, so the output
        // is as long as those payloads.
        return "ChatMessage(id=" + this.id + ", status=" + this.status + ", text=" + this.text + ", isFullAnswer=" + this.isFullAnswer + ", conversationId=" + this.conversationId + ", createdTime=" + this.createdTime + ", isAnswer=" + this.isAnswer + ", imageBase64=" + this.imageBase64 + ", pdfName=" + this.pdfName + ", pdfContent=" + this.pdfContent + ", prompt=" + this.prompt + ", reported=" + this.reported + ", questionId=" + this.questionId + ", generating=" + this.generating + ")";
    }

    /**
     * A set bit in mask keeps chatMessage's own field instead of the argument, using the same bit
     * order as the masked constructor; the trailing Object is never read. Example: mask 8191
     * (every bit below 8192) copies everything from chatMessage and takes only generating from the
     * argument.
     */
    public static ChatMessage copy$default(ChatMessage chatMessage, int id, boolean status, String text, boolean isFullAnswer, int conversationId, long createdTime, boolean isAnswer, String imageBase64, String pdfName, String pdfContent, String prompt, boolean reported, Integer questionId, boolean generating, int mask, Object unused) {
        return chatMessage.copy((mask & 1) != 0 ? chatMessage.id : id, (mask & 2) != 0 ? chatMessage.status : status, (mask & 4) != 0 ? chatMessage.text : text, (mask & 8) != 0 ? chatMessage.isFullAnswer : isFullAnswer, (mask & 16) != 0 ? chatMessage.conversationId : conversationId, (mask & 32) != 0 ? chatMessage.createdTime : createdTime, (mask & 64) != 0 ? chatMessage.isAnswer : isAnswer, (mask & 128) != 0 ? chatMessage.imageBase64 : imageBase64, (mask & 256) != 0 ? chatMessage.pdfName : pdfName, (mask & 512) != 0 ? chatMessage.pdfContent : pdfContent, (mask & 1024) != 0 ? chatMessage.prompt : prompt, (mask & 2048) != 0 ? chatMessage.reported : reported, (mask & 4096) != 0 ? chatMessage.questionId : questionId, (mask & 8192) != 0 ? chatMessage.generating : generating);
    }
}
