/*
 * Keeps the ordered Item list shown by ZeroPageAdapter, sharing that same list object with the
 * adapter and reporting each change through notify calls or a DiffUtil result. Pending items are
 * kept in adjacent pairs: pendingIndex marks the slot right after a pending item still waiting for
 * a partner, and the next pending item goes there. addItem, moveItem and removeItem patch the list
 * and pendingIndex in place, while setItems and removal of a paired pending item rebuild the
 * pairing from scratch and diff old against new. New non-pending items and first halves of pairs
 * go before the last item.
 */
package items.list;

import androidx.recyclerview.widget.DiffUtil;

import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.zeropage.ZeroPageAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ItemManager {
    /**
     * Shared with the adapter and changed in place, so every mutation must be followed by a notify
     * call or a dispatched diff.
     */
    private final List items = new ArrayList();
    private final ZeroPageAdapter listener;
    // Slot where the next pending item joins its still unpaired partner, or -1 if there is none
    private int pendingIndex = -1;

    public ItemManager(ZeroPageAdapter zeroPageAdapter) {
        this.listener = zeroPageAdapter;
        zeroPageAdapter.setItems(this.items);
    }

    /**
     * E.g. [A, Z]: a first pending P1 goes to index 1, giving [A, P1, Z] with pendingIndex 2; a
     * second pending P2 then goes to 2, giving [A, P1, P2, Z] and pendingIndex -1.
     */
    private int insertItem(Item item) {
        int index;
        int pending = this.pendingIndex;
        if (pending == -1) {
            index = Math.max(0, this.items.size() - 1);
            this.pendingIndex = index + 1;
        } else {
            this.pendingIndex = -1;
            index = pending;
        }
        this.items.add(index, item);
        return index;
    }

    /**
     * Inclusive at both ends and order-independent, e.g. (4, 2) checks indices 2, 3 and 4.
     */
    private boolean allSpecialBetween(int from, int to) {
        int low;
        int high;
        if (from > to) {
            high = from;
            low = to;
        } else {
            low = from;
            high = to;
        }
        while (low <= high) {
            if (!((Item) this.items.get(low)).isPending()) {
                return false;
            }
            low++;
        }
        return true;
    }

    /**
     * Removing the unpaired item itself needs no regrouping; any other pending removal can split a
     * pair, so the pairing is rebuilt.
     */
    private void removeAndRegroup(int position) {
        if (this.pendingIndex == position + 1) {
            this.items.remove(position);
            this.pendingIndex = -1;
            this.listener.notifyItemRemoved(position);
            return;
        }
        ArrayList regrouped = new ArrayList();
        this.pendingIndex = -1;
        // Same pairing as setItems over the remaining items, e.g. [P1, B, P2] becomes [P1, P2, B]
        // because P2 is inserted at the slot after P1.
        for (int index = 0; index < this.items.size(); index++) {
            if (position != index) {
                Item item = (Item) this.items.get(index);
                if (item.isPending()) {
                    int pending = this.pendingIndex;
                    if (pending == -1) {
                        regrouped.add(item);
                        this.pendingIndex = regrouped.size();
                    } else {
                        regrouped.add(pending, item);
                        this.pendingIndex = -1;
                    }
                } else {
                    regrouped.add(item);
                }
            }
        }
        // The diff is computed while this.items still holds the old contents, since the callback
        // keeps a reference to it; clearing first would diff against an empty list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, regrouped));
        this.items.clear();
        this.items.addAll(regrouped);
        diffResult.dispatchUpdatesTo(this.listener);
    }

    /**
     * Rejoins a pair split by the non-pending item at position, e.g. in [A, P1, B, P2, Z] at
     * position 2 one pending item precedes B and P2 follows, so P2 moves to 2 giving [A, P1, P2,
     * B, Z].
     */
    private void rebalanceAt(int position) {
        if (position <= 0 || position >= this.items.size() - 2 || ((Item) this.items.get(position)).isPending()) {
            return;
        }
        int pendingBefore = 0;
        while (true) {
            int index = position - pendingBefore;
            if (index - 1 < 0 || !((Item) this.items.get(index - 1)).isPending()) {
                break;
            } else {
                pendingBefore++;
            }
        }
        // An even run of pending items before position means they are all paired, so nothing needs
        // rejoining.
        if (pendingBefore % 2 == 0) {
            return;
        }
        if (position + 1 >= this.items.size() || !((Item) this.items.get(position + 1)).isPending()) {
            return;
        }
        int next = position + 1;
        Item item = (Item) this.items.get(next);
        this.items.remove(next);
        this.items.add(position, item);
        this.listener.notifyItemMoved(next, position);
    }

    public int addItem(Item item) {
        // Index before the last item; an empty list gives 0.
        int index = Math.max(0, this.items.size() - 1);
        if (item.isPending()) {
            index = insertItem(item);
        } else {
            this.items.add(index, item);
        }
        this.listener.notifyItemInserted(index);
        return index;
    }

    public Item getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= this.items.size() || position < 0) {
            return null;
        }
        return (Item) this.items.get(position);
    }

    /**
     * Returns the live list, so changes made through it bypass both notify calls and pendingIndex.
     */
    public List<Item> getItems() {
        return this.items;
    }

    public void moveItem(int from, int to) {
        // An item whose type is not 0 cannot be a move target; the call is then ignored.
        if (((Item) this.items.get(to)).type != 0) {
            return;
        }
        Item item = (Item) this.items.get(from);
        // A single move is enough when the item is not pending or only crosses pending items.
        if (!item.isPending() || allSpecialBetween(from, to)) {
            this.items.remove(from);
            this.items.add(to, item);
            this.listener.notifyItemMoved(from, to);
            // The open slot follows the unpaired item when the move shifts it.
            if (this.pendingIndex != -1) {
                int unpairedAt = this.pendingIndex - 1;
                if (from < unpairedAt && to >= unpairedAt) {
                    this.pendingIndex--;
                } else if (from > unpairedAt && to <= unpairedAt) {
                    this.pendingIndex++;
                }
            }
            rebalanceAt(to);
            return;
        }
        // Index of the unpaired pending item before the moved one, or -1
        int unpaired = -1;
        // Pending items before from pair off in order; an odd count leaves unpaired at the last of
        // them, e.g. pending at 1, 2 and 4 gives 4.
        for (int index = 0; index < from; index++) {
            if (((Item) this.items.get(index)).isPending()) {
                if (unpaired == -1) {
                    unpaired = index;
                } else {
                    unpaired = -1;
                }
            }
        }
        // The moved item is the first of a pair when no unpaired item precedes it and the next
        // item is pending, or the second when the unpaired item sits right before it.
        boolean partnerAfter = unpaired == -1 && from + 1 < this.items.size() && ((Item) this.items.get(from + 1)).isPending();
        boolean partnerBefore = !partnerAfter && unpaired == from + (-1) && unpaired != -1;
        int partnerFrom;
        int partnerTo;
        // Indices are for the list after the main move, e.g. [A, P1, P2, B, C, Z] moving P1 from 1
        // to 4 gives [A, P2, B, C, P1, Z], then P2 moves from 1 to 4, ending [A, B, C, P1, P2, Z].
        if (partnerAfter) {
            if (from > to) {
                partnerFrom = from + 1;
                partnerTo = to + 1;
            } else {
                partnerFrom = from;
                partnerTo = to;
            }
        } else if (!partnerBefore) {
            partnerFrom = -1;
            partnerTo = -1;
        } else if (from <= to) {
            partnerFrom = from - 1;
            partnerTo = to - 1;
        } else {
            partnerFrom = from;
            partnerTo = to;
        }
        this.items.remove(from);
        this.items.add(to, item);
        this.listener.notifyItemMoved(from, to);
        if (partnerFrom != -1 && partnerTo != -1) {
            Item partner = (Item) this.items.get(partnerFrom);
            this.items.remove(partnerFrom);
            this.items.add(partnerTo, partner);
            this.listener.notifyItemMoved(partnerFrom, partnerTo);
        }
        // If the moved item was the unpaired one, its open slot follows it to to + 1.
        if (this.pendingIndex - 1 == from) {
            this.pendingIndex = to + 1;
        }
    }

    public void removeItem(int position) {
        if (((Item) this.items.get(position)).isPending()) {
            removeAndRegroup(position);
            return;
        }
        this.items.remove(position);
        int pending = this.pendingIndex;
        // A removal before the slot shifts it down by one; -1 is never greater than a valid
        // position, so it stays -1.
        if (position < pending) {
            this.pendingIndex = pending - 1;
        }
        this.listener.notifyItemRemoved(position);
    }

    public void setItems(List list) {
        // Copied because this.items is cleared and refilled in place and is still needed as the
        // old side of the diff.
        ArrayList oldItems = new ArrayList(this.items);
        this.items.clear();
        this.pendingIndex = -1;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            if (item.isPending()) {
                int pending = this.pendingIndex;
                if (pending == -1) {
                    // The first of a pair is appended and the slot right after it is recorded.
                    this.items.add(item);
                    this.pendingIndex = this.items.size();
                } else {
                    // The second of a pair is inserted right after the first, ahead of any
                    // non-pending items added in between.
                    this.items.add(pending, item);
                    this.pendingIndex = -1;
                }
            } else {
                this.items.add(item);
            }
        }
        DiffUtil.calculateDiff(new ItemDiffCallback(oldItems, this.items)).dispatchUpdatesTo(this.listener);
    }

    private static class ItemDiffCallback extends DiffUtil.Callback {
        private final List newList;
        private final List oldList;

        ItemDiffCallback(List oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        /**
         * Contents match when types match and either the type is not 0, both infos are null, or
         * both infos have the same key; one null info against a non-null one counts as changed.
         */
        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            Item oldItem = (Item) this.oldList.get(oldPosition);
            Item newItem = (Item) this.newList.get(newPosition);
            if (oldItem.type != newItem.type) {
                return false;
            }
            if (oldItem.type != 0) {
                return true;
            }
            CustomWidgetInfo oldInfo = oldItem.info;
            CustomWidgetInfo newInfo;
            if (oldInfo == null || (newInfo = newItem.info) == null) {
                return oldInfo == newItem.info;
            }
            return oldInfo.key == newInfo.key;
        }

        /**
         * Identity is the id alone, so entries built with the same id are tracked as the same row.
         */
        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return Objects.equals(((Item) this.oldList.get(oldPosition)).id, ((Item) this.newList.get(newPosition)).id);
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }
    }
}
