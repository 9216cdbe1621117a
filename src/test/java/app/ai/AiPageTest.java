/*
 * Robolectric tests exercise the AI page's list adapters without an activity. Each test creates
 * view holders in a bare FrameLayout parent, binds data directly, clicks views, and checks what
 * the adapter's Kotlin callbacks received. The callbacks return Unit.INSTANCE because they are
 * Kotlin function types used from Java. Together the tests cover the step from a tapped prompt
 * group to its prompt list, history rows in and out of edit mode, and the upgrade row of a cut-off
 * answer.
 */
package app.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatAdapter;
import app.chat.ui.HistoryAdapter;
import app.chat2.ChatMessage;
import app.ui.binding.ImageTextBinding;
import io.noties.markwon.Markwon;
import model.ChatItem;
import res.StringResources;
import app.chat.ui.PromptAdapter;
import app.chat2.Conversation;
import android.view.View;
import item.HistoryItem;
import app.chat.ui.PromptGroupAdapter;
import com.elsanor.common.ai_lib.remote.model.Prompt;
import com.elsanor.common.ai_lib.remote.model.PromptGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import com.norravo.common.ads.adapter.remote.dto.UserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AI page: the suggested prompts under a group hand the tapped prompt on (the page puts it in the input). */
@RunWith(RobolectricTestRunner.class)
public class AiPageTest {

    @Test
    public void tappingASuggestedPromptOfAGroupHandsThatPromptOn() {
        Context context = RuntimeEnvironment.getApplication();
        // The parent only supplies a context and layout params for inflating rows.
        FrameLayout parent = new FrameLayout(context);
        Prompt first = new Prompt("Summarise", "Sum up a text");
        Prompt second = new Prompt("Translate", "Into French");
        // group sits second in the list given to setGroups, so binding position 1 attaches it.
        PromptGroup group = new PromptGroup(null, "Writing", Arrays.asList(first, second));

        List<Object> groupClicks = new ArrayList<>();
        // The callback receives a Pair, recorded as-is so that both of its parts can be checked.
        PromptGroupAdapter groups = new PromptGroupAdapter(pair -> { groupClicks.add(pair); return Unit.INSTANCE; });
        groups.setGroups(Arrays.asList(new PromptGroup(null, "Coding", new ArrayList<>()), group));
        RecyclerView.ViewHolder groupHolder = groups.onCreateViewHolder(parent, 0);
        // The click should report the bound group together with the position it was bound at, 1.
        groups.onBindViewHolder(groupHolder, 1);
        groupHolder.itemView.performClick();
        Pair<?, ?> picked = (Pair<?, ?>) groupClicks.get(0);
        assertSame(group, picked.getFirst());
        // The second half of the pair is the bound position.
        assertEquals(1, picked.getSecond());

        List<Object> promptClicks = new ArrayList<>();
        PromptAdapter prompts = new PromptAdapter(p -> { promptClicks.add(p); return Unit.INSTANCE; });
        // The prompt list is filled from whatever group the click reported, so the rest of the
        // test depends on the first step.
        prompts.setPrompts(((PromptGroup) picked.getFirst()).getPrompt());
        RecyclerView.ViewHolder holder = prompts.onCreateViewHolder(parent, 0);
        // Position 1 holds second, so its name view should read "Translate".
        prompts.onBindViewHolder(holder, 1);
        assertEquals("Translate", ((TextView) holder.itemView.findViewById(R.id.prompt_name)).getText().toString());
        holder.itemView.performClick();
        // The callback receives the Prompt object itself, and only once.
        assertEquals(Arrays.asList((Object) second), promptClicks);
    }

    @Test
    public void inEditModeAHistoryRowOffersDeleteAndHandsItsConversationOn() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<Object> opened = new ArrayList<>();
        List<Object> deleted = new ArrayList<>();
        // The first callback collects opened entries and the second deleted ones. The last two
        // take no argument and are not used here.
        HistoryAdapter adapter = new HistoryAdapter(i -> { opened.add(i); return Unit.INSTANCE; },
                i -> { deleted.add(i); return Unit.INSTANCE; }, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        HistoryItem.Entry entry = new HistoryItem.Entry(new Conversation(4, "giraffes", 1000L, false, 0), true, android.R.color.white);
        // View type 2 yields the HistoryItemViewHolder that the cast expects.
        HistoryAdapter.HistoryItemViewHolder holder = (HistoryAdapter.HistoryItemViewHolder) adapter.onCreateViewHolder(parent, 2);
        View delete = holder.itemView.findViewById(res.ResourceIds.itemImage);

        holder.bind(entry);
        // Before setLoading(true) the delete image is hidden, and a tap on the row goes to the
        // open callback.
        assertEquals(View.GONE, delete.getVisibility());
        holder.itemView.performClick();
        assertEquals(Arrays.asList((Object) entry), opened);

        // After setLoading(true) a rebind is needed before the image's visibility changes.
        adapter.setLoading(true);
        holder.bind(entry);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Clicking the image hands the entry to the delete callback rather than the open one.
        delete.performClick();
        assertEquals(Arrays.asList((Object) entry), deleted);
    }
    @Test
    public void aCutOffAnswerForAFreeUserWithNoCreditsOffersTheUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        // The account is set before binding, so the bound row sees this user data.
        remote.RemoteClient.INSTANCE.setUserData(new UserData(0, false, 0, null, null)); // the account is process-wide
        List<String> upgrades = new ArrayList<>();
        // Only the third callback, the upgrade action, is counted; the others are ignored.
        ChatAdapter adapter = new ChatAdapter(Markwon.create(context), item -> Unit.INSTANCE,
                message -> Unit.INSTANCE, () -> { upgrades.add("upgrade"); return Unit.INSTANCE; },
                () -> Unit.INSTANCE);
        ChatMessage answer = new ChatMessage(7, true, "The first part of the answer", false, 1, 0L, true,
                null, null, null, "Tell me more", false, null, false);

        // View type 9 is the row a not-full answer gets.
        ChatAdapter.BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 9);
        // Bound through holder.bind directly, with no adapter list behind it.
        holder.bind(new ChatItem.Message(answer, null, null));

        // ImageTextBinding.bind wraps the row's existing views so that their text and visibility
        // can be read.
        ImageTextBinding row = ImageTextBinding.bind(holder.itemView);
        assertEquals(context.getString(StringResources.noCredit), row.subtitleText.getText().toString());
        assertEquals(View.GONE, row.titleText.getVisibility());
        assertEquals(View.VISIBLE, row.valueText.getVisibility());
        // Exactly one upgrade call should result from the value text's click.
        row.valueText.performClick();
        assertEquals(1, upgrades.size());
    }
}
