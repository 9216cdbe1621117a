/*
 * Keeps the ordered list of zero-page items behind a RecyclerView, builds a widget view for each
 * view type, and reorders, adds and removes items while keeping half-size widgets side by side in
 * pairs. mData holds the items, and mAvailableHalfWidgetPosition marks the slot just after a
 * half-size widget that has no partner yet. addWidget, removePos, onViewMoved, removeHint,
 * updateHint and updateItems all read and adjust that slot. setState switches every bound holder
 * between normal long-press behaviour and drag mode, which needs setTouchHelper, setListener and
 * setCheckStateListener to have been called first.
 */
package com.alretra.launcherios.zeropage.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.activities.drag.AdapterDragCallback;
import com.alretra.launcherios.zeropage.BaseWidget;
import com.alretra.launcherios.zeropage.EditBtnClickListener;
import com.alretra.launcherios.zeropage.ZeroPageCallOnResumeListener;
import com.alretra.launcherios.zeropage.model.ZeroPageItem;
import com.alretra.launcherios.zeropage.model.ZeroPageItemType;
import com.alretra.launcherios.zeropage.widgets.BatteryWidget;
import com.alretra.launcherios.zeropage.widgets.CalendarWidgetView;
import com.alretra.launcherios.zeropage.widgets.EditBtnView;
import com.alretra.launcherios.zeropage.widgets.FavoritesContactsWidgetView;
import com.alretra.launcherios.zeropage.widgets.InfoView;
import com.alretra.launcherios.zeropage.widgets.PredictWidgetView;
import com.alretra.launcherios.zeropage.widgets.ViewClockCity;
import com.alretra.launcherios.zeropage.widgets.WeatherWidgetView;

import core.lib.app.utils.AppUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZeroPageAdapter extends RecyclerView.Adapter<ZeroPageAdapter.ItemHolder>
    implements AdapterDragCallback.ItemMoveCallback {

  /**
   * Chosen with setState; onBindViewHolder reads it to decide which listeners and visibility each
   * holder gets.
   */
  public enum STATE {
    NORMAL,
    DRAG
  }

  /**
   * Called at the end of every move that onViewMoved carries out.
   */
  public interface IChangeState {
    void onChangeState();
  }

  /**
   * Save the position of the available position for half-sized widget. -1 for not available
   * position.
   */
  private int mAvailableHalfWidgetPosition = -1;

  /**
   * True while removeHalfSizeWidget is re-pairing the list off the main thread; isRemoving exposes
   * it.
   */
  private final AtomicBoolean mIsRemovingWidget = new AtomicBoolean();
  /**
   * Holds the background re-pairing subscriptions so that onClear can cancel them.
   */
  private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();

  private final List<ZeroPageItem> mData = new ArrayList<>();
  private final ZeroPageCallOnResumeListener mCallOnResumeListener;
  private ItemTouchHelper mTouchHelper;
  private STATE mState = STATE.NORMAL;
  private IChangeState mCheckStateListener;
  private EditBtnClickListener mListener;

  public ZeroPageAdapter(ZeroPageCallOnResumeListener callOnResumeListener) {
    mCallOnResumeListener = callOnResumeListener;
  }

  /**
   * Add a half-sized widget to mData, if this widget is first half-sized widget of a group in 2
   * half-sized widgets, then add it before the last two items of mData, and remember the position
   * after it, if there is a mAvailableHalfWidgetPosition, then add it at the index of
   * mAvailableHalfWidgetPosition and reset mAvailableHalfWidgetPosition to -1
   *
   * @param item the item need to add
   * @return the index of item
   */
  private int addHalfSizeWidget(ZeroPageItemType item) {
    // Example: with 5 items and no lone widget the new one goes to index 3 and the slot becomes 4,
    // so a second half-size widget lands at 4, right after its partner, still ahead of the last
    // two items.
    int position = mAvailableHalfWidgetPosition;
    if (position == -1) {
      // First, set the add index to the size - 2 (keep the last two items at the end)
      position = Math.max(0, mData.size() - 2);
      mAvailableHalfWidgetPosition = position + 1;
    } else {
      mAvailableHalfWidgetPosition = -1;
    }
    mData.add(position, new ZeroPageItem(item));
    return position;
  }

  /**
   * Maps a view type, the value returned by getItemViewType, to a new widget view; an unknown
   * value gets a plain empty View.
   */
  private View getPosView(Context context, int pos) {
    View view;
    switch (pos) {
      case 0:
        // calendar
        view = new CalendarWidgetView(context);
        ((CalendarWidgetView) view).setCallOnResumeListener(mCallOnResumeListener);
        break;
      case 1:
        // battery
        view = new BatteryWidget(context);
        break;
      case 2:
        // city
        view = new ViewClockCity(context);
        break;
      case 3:
        // predict
        view = new PredictWidgetView(context);
        break;
      case 4:
        // weather
        view = new WeatherWidgetView(context);
        break;
      case 5:
        // favorite
        view = new FavoritesContactsWidgetView(context);
        ((FavoritesContactsWidgetView) view).setCallOnResumeListener(mCallOnResumeListener);
        break;
      case 6:
        // edit
        view = new EditBtnView(context);
        break;
      case 7:
        // info view
        view = new InfoView(context);
        break;
      case 8:
      case 9:
        // hint view
        view = LayoutInflater.from(context).inflate(R.layout.item_hint_permission, null, false);
        break;
      default:
        view = new View(context);
    }
    return view;
  }

  /**
   * Returns true only when every item between the two positions, both ends included, is half-size;
   * the order of the arguments does not matter.
   */
  private boolean isFullHalfSizeRange(int from, int to) {
    int fromRange = from;
    int toRange = to;
    if (fromRange > toRange) {
      fromRange = to;
      toRange = from;
    }
    for (int i = fromRange; i <= toRange; i++) {
      if (!mData.get(i).type.isHalfSize()) {
        return false;
      }
    }
    return true;
  }

  private void removeHalfSizeWidget(int removePos) {
    // The removed widget is the lone unpaired one, so dropping it breaks no pair and leaves no
    // lone widget behind.
    if (mAvailableHalfWidgetPosition == removePos + 1) {
      mData.remove(removePos);
      mAvailableHalfWidgetPosition = -1;
      notifyItemRemoved(removePos);
    } else {
      // Otherwise removal splits a pair, so the whole list is paired again: each half-size item is
      // appended and remembers the slot after it, and the next half-size item is inserted into
      // that slot. Example: [H1, F, H2, F2] becomes [H1, H2, F, F2].
      mIsRemovingWidget.set(true);
      List<ZeroPageItem> oldList = new ArrayList<>(mData);
      List<ZeroPageItem> newList = new ArrayList<>();
      // A one-element array, so that the lambda can write the lone slot and the main-thread
      // callback can read it.
      int[] availablePos = {-1};
      Disposable disposable =
          io.reactivex.rxjava3.core.Observable.fromCallable(
                  () -> {
                    for (int curPos = 0; curPos < oldList.size(); curPos++) {
                      if (removePos != curPos) {
                        ZeroPageItem item = oldList.get(curPos);
                        if (item.type.isHalfSize()) {
                          if (availablePos[0] == -1) {
                            newList.add(item);
                            availablePos[0] = newList.size();
                          } else {
                            newList.add(availablePos[0], item);
                            availablePos[0] = -1;
                          }
                        } else {
                          newList.add(item);
                        }
                      }
                    }
                    // The diff is taken against a copy of mData made before it is replaced, so the
                    // dispatched updates match what the view currently shows.
                    DiffUtil.DiffResult result =
                        DiffUtil.calculateDiff(new DiffCallback(oldList, newList));
                    return result;
                  })
              .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  result -> {
                    // mData is replaced only on the main thread, and only after the diff has been
                    // computed, just before the diff is dispatched.
                    mData.clear();
                    mData.addAll(newList);
                    mAvailableHalfWidgetPosition = availablePos[0];
                    result.dispatchUpdatesTo(this);
                    mIsRemovingWidget.set(false);
                  },
                  throwable -> mIsRemovingWidget.set(false));
      mCompositeDisposable.add(disposable);
    }
  }

  /**
   * Runs after a full-size item has moved. If it landed inside a pair, shown by an odd run of
   * half-size items just before it, the next half-size item is pulled in front of it. Position 0
   * and the last two positions are skipped.
   */
  private void validateFullSizePosition(int toPosition) {
    if (toPosition <= 0 || toPosition >= mData.size() - 2) return;
    ZeroPageItem item = mData.get(toPosition);
    if (item.type.isHalfSize()) return;
    int count = 0;
    for (int i = toPosition - 1; i >= 0; i--) {
      if (mData.get(i).type.isHalfSize()) count++;
      else break;
    }
    // Example: [H, H, H, F, H] with F moved to 3 gives a run of 3, which is odd, so the H at 4
    // moves to 3 and F moves to 4.
    if (count % 2 == 0) return;
    int nextHalfSize = toPosition + 1;
    if (nextHalfSize < mData.size() && mData.get(nextHalfSize).type.isHalfSize()) {
      ZeroPageItem nextHalf = mData.get(nextHalfSize);
      mData.remove(nextHalfSize);
      mData.add(toPosition, nextHalf);
      notifyItemMoved(nextHalfSize, toPosition);
    }
  }

  /**
   * Full-size widgets go in just before the last two items, or at 0 when the list has fewer than
   * two items. Half-size widgets follow the pairing rule of addHalfSizeWidget.
   */
  public void addWidget(ZeroPageItemType item) {
    int position = Math.max(0, mData.size() - 2);
    if (item.isHalfSize()) {
      position = addHalfSizeWidget(item);
    } else {
      mData.add(position, new ZeroPageItem(item));
    }
    notifyItemInserted(position);
  }

  @Override
  public int getItemCount() {
    return mData.size();
  }

  @Override
  public int getItemViewType(int position) {
    return mData.get(position).type.value;
  }

  public STATE getState() {
    return mState;
  }

  /**
   * A position outside the list gives EMPTY instead of throwing.
   */
  public ZeroPageItemType getZeroPageItemType(int pos) {
    if (pos < 0 || mData.size() <= pos) {
      return ZeroPageItemType.EMPTY;
    }
    return mData.get(pos).type;
  }

  public boolean isHalfSizeWidget(int pos) {
    return pos >= 0 && pos < mData.size() && mData.get(pos).type.isHalfSize();
  }

  public boolean isRemoving() {
    return mIsRemovingWidget.get();
  }

  /**
   * Every branch depends on mState, which is why setState rebinds every holder.
   */
  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    if (mState == STATE.DRAG) {
      // For these two widget types, long-press handling goes on the holder's over_view child
      // rather than on the item view.
      if (!(holder.itemView instanceof FavoritesContactsWidgetView)
          && !(holder.itemView instanceof PredictWidgetView)) {
        holder.itemView.setOnLongClickListener(
            v -> {
              // mTouchHelper must be set through setTouchHelper before the adapter enters DRAG, or
              // this call fails.
              mTouchHelper.startDrag(holder);
              AppUtils.vibrate(holder.itemView.getContext());
              return true;
            });
        if (holder.itemView instanceof EditBtnView) {
          // The edit button is hidden while dragging and shown again in NORMAL state.
          holder.itemView.setVisibility(View.GONE);
        }
      } else {
        holder.overView.setOnLongClickListener(
            v -> {
              mTouchHelper.startDrag(holder);
              AppUtils.vibrate(holder.itemView.getContext());
              return true;
            });
      }
    } else {
      if (!(holder.itemView instanceof FavoritesContactsWidgetView)
          && !(holder.itemView instanceof PredictWidgetView)) {
        holder.itemView.setOnLongClickListener(
            v -> {
              if (mListener != null) {
                mListener.enterDrag();
                AppUtils.vibrate(holder.itemView.getContext());
                return true;
              }
              return false;
            });
      } else {
        // In NORMAL state the over_view of these two types takes no clicks, focus or long-presses.
        holder.overView.setClickable(false);
        holder.overView.setFocusable(false);
        holder.overView.setLongClickable(false);
      }
      if (holder.itemView instanceof EditBtnView) {
        holder.itemView.setVisibility(View.VISIBLE);
      }
    }
    if (holder.itemView instanceof EditBtnView) {
      // Tapping the edit button starts drag mode through the listener and hides the button at
      // once.
      holder.itemView.setOnClickListener(
          v -> {
            if (mListener != null) {
              mListener.enterDrag();
              holder.itemView.setVisibility(View.GONE);
            }
          });
    }
    if (holder.itemView instanceof BaseWidget) {
      if (mState == STATE.DRAG) {
        ((BaseWidget) holder.itemView).enterDrag();
        View delBtn = ((BaseWidget) holder.itemView).getDeleteButton();
        if (delBtn != null && mListener != null) {
          // The layout position is read when the button is clicked, so it stays right after
          // earlier moves without a rebind.
          delBtn.setOnClickListener(v -> mListener.deleteItem(holder.getLayoutPosition()));
        }
      } else {
        // This replaces any long-click listener set above on the item view, and it consumes the
        // press even when mListener is null.
        holder.itemView.setOnLongClickListener(
            v -> {
              if (mListener != null) {
                mListener.enterDrag();
              }
              return true;
            });
        ((BaseWidget) holder.itemView).exitDrag();
      }
    }

    ZeroPageItem item = mData.get(position);
    if (item.type.isHint() && holder instanceof HintHolder) {
      HintHolder hintHolder = (HintHolder) holder;
      // HINT_DEFAULT shows the default text; any other hint type shows the storage text.
      hintHolder.itemText.setText(
          item.type == ZeroPageItemType.HINT_DEFAULT
              ? R.string.hint_default
              : R.string.hint_storage);
      hintHolder.itemView.setOnClickListener(
          v -> mListener.startHintAction(holder.getLayoutPosition()));
    }
  }

  public void onClear() {
    mCompositeDisposable.clear();
  }

  @Override
  public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // The view type value is what getPosView switches on, so each type gets its own widget class.
    View child = getPosView(viewGroup.getContext(), i);
    ViewGroup.MarginLayoutParams layoutParams =
        new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

    if (child instanceof EditBtnView) {
      // Sizes the edit button from the screen width and centres it within 95% of that width.
      // Example: at width 1000, space is 50, the button is 150 by 75, and leftMargin is (950 -
      // 150) / 2 = 400.
      int space = (int) (OtherUtils.getWidthScreen(child.getContext()) * 0.05f);
      layoutParams.width = space * 3;
      layoutParams.height = (int) (space * 1.5);
      layoutParams.leftMargin =
          (int)
              (((OtherUtils.getWidthScreen(child.getContext()) * 0.95f) - layoutParams.width) / 2f);
    }

    // set layout params for all views
    child.setLayoutParams(layoutParams);
    // if view type is hint, return hint holder, otherwise, return default one
    if (ZeroPageItemType.fromValue(i).isHint()) {
      return new HintHolder(child);
    }
    return new ItemHolder(child);
  }

  /**
   * Called while an item is dragged. A move onto an item that is not a widget is ignored.
   */
  @Override
  public void onViewMoved(int from, int to) {
    final int fromPosition = from;
    final int toPosition = to;
    if (!mData.get(toPosition).type.isWidget) return;
    ZeroPageItem fromItem = mData.get(fromPosition);
    // A half-size widget dragged past full-size items takes its partner with it, so the pair stays
    // adjacent.
    if (fromItem.type.isHalfSize() && !isFullHalfSizeRange(fromPosition, toPosition)) {
      int previousHalfSizeIndex = -1;
      // Toggling over the half-size items before fromPosition leaves the index of an unpaired one,
      // which is the partner above, or -1 when the moved item starts its own pair.
      for (int i = 0; i < fromPosition; i++) {
        if (mData.get(i).type.isHalfSize()) {
          if (previousHalfSizeIndex == -1) {
            previousHalfSizeIndex = i;
          } else {
            previousHalfSizeIndex = -1;
          }
        }
      }
      boolean isMovedDown = false;
      // The moved item starts a pair, so its partner, if any, is the next item.
      if (previousHalfSizeIndex == -1 && fromPosition + 1 < mData.size()) {
        isMovedDown = mData.get(fromPosition + 1).type.isHalfSize();
      }
      boolean isMovedUp =
          !isMovedDown
              && previousHalfSizeIndex == fromPosition - 1
              && previousHalfSizeIndex != -1;
      int extraItemFrom = -1;
      int extraItemTo = -1;
      if (isMovedDown) {
        if (fromPosition > toPosition) {
          // Example: [F0, F1, H2, H3] with 2 moved to 1 gives [F0, H2, F1, H3]. The partner, now
          // at 3, goes to 2, giving [F0, H2, H3, F1].
          extraItemFrom = fromPosition + 1;
          extraItemTo = toPosition + 1;
        } else {
          // Moving down, the partner moves up into fromPosition and is then carried to toPosition.
          // Example: [H0, H1, F2, F3] from 0 to 2 ends as [F2, H0, H1, F3].
          extraItemFrom = fromPosition;
          extraItemTo = toPosition;
        }
      } else if (isMovedUp) {
        if (fromPosition > toPosition) {
          extraItemFrom = fromPosition;
          extraItemTo = toPosition;
        } else {
          extraItemFrom = fromPosition - 1;
          extraItemTo = toPosition - 1;
        }
      }
      mData.remove(fromPosition);
      mData.add(toPosition, fromItem);
      notifyItemMoved(fromPosition, toPosition);
      if (extraItemFrom != -1 && extraItemTo != -1) {
        ZeroPageItem item = mData.get(extraItemFrom);
        mData.remove(extraItemFrom);
        mData.add(extraItemTo, item);
        notifyItemMoved(extraItemFrom, extraItemTo);
      }
      // If the moved widget was the lone one, its partner slot follows it.
      if (mAvailableHalfWidgetPosition - 1 == fromPosition) {
        mAvailableHalfWidgetPosition = toPosition + 1;
      }
    } else {
      mData.remove(fromPosition);
      mData.add(toPosition, fromItem);
      notifyItemMoved(fromPosition, toPosition);
      // lonePos is the index of the lone half-size widget. An item moved from before it to at or
      // after it shifts it up by one, and the reverse shifts it down.
      int lonePos = mAvailableHalfWidgetPosition - 1;
      if (mAvailableHalfWidgetPosition != -1 && fromPosition < lonePos && toPosition >= lonePos) {
        mAvailableHalfWidgetPosition--;
      } else if (mAvailableHalfWidgetPosition != -1
          && fromPosition > lonePos
          && toPosition <= lonePos) {
        mAvailableHalfWidgetPosition++;
      }
      validateFullSizePosition(toPosition);
    }
    // mCheckStateListener must be set before any drag, because it is called without a null check.
    mCheckStateListener.onChangeState();
  }

  @Override
  public void onViewSwiped(int position) {
    // do nothing
  }

  /**
   * Does nothing when the item at that position is not a hint. The diff is taken against a copy
   * made before the removal.
   */
  public void removeHint(int position) {
    if (mData.get(position).type.isHint()) {
      List<ZeroPageItem> oldList = new ArrayList<>(mData);
      mData.remove(position);
      if (position < mAvailableHalfWidgetPosition) mAvailableHalfWidgetPosition--;
      DiffUtil.calculateDiff(new DiffCallback(oldList, mData)).dispatchUpdatesTo(this);
    }
  }

  /**
   * Any exception, such as an out-of-range position, is swallowed, so the list and the view stay
   * unchanged.
   */
  public void removePos(int position) {
    try {
      if (mData.get(position).type.isHalfSize()) {
        removeHalfSizeWidget(position);
      } else {
        mData.remove(position);
        // Removing an item ahead of the lone widget moves that widget, and its slot, back by one.
        if (position < mAvailableHalfWidgetPosition) mAvailableHalfWidgetPosition--;
        notifyItemRemoved(position);
      }
    } catch (Exception unused) {
      // ignore crash
    }
  }

  public void saveWidget(Context context) {
    // Starts the save by subscribing with no callbacks; the caller gets no result.
    ZeroPageItem.saveData(context, mData).subscribe();
  }

  public void setCheckStateListener(IChangeState mOnChangeState) {
    this.mCheckStateListener = mOnChangeState;
  }

  public void setListener(EditBtnClickListener listener) {
    mListener = listener;
  }

  @SuppressLint("NotifyDataSetChanged")
  public void setState(STATE state) {
    // Setting the same state again triggers no rebind.
    if (mState == state) return;
    mState = state;
    notifyDataSetChanged();
  }

  public void setTouchHelper(ItemTouchHelper touchHelper) {
    this.mTouchHelper = touchHelper;
  }

  /**
   * Removes the first hint found and, when updateItem is itself a hint, puts it at index 0. A type
   * that is not a hint only removes the current hint.
   */
  public void updateHint(ZeroPageItemType updateItem) {
    List<ZeroPageItem> oldList = new ArrayList<>(mData);
    int oldHintIndex = -1;
    for (int i = 0; i < mData.size(); i++) {
      if (mData.get(i).type.isHint()) {
        oldHintIndex = i;
        break;
      }
    }
    if (oldHintIndex != -1) {
      mData.remove(oldHintIndex);
      // The lone slot moves down by one whenever a hint is removed, and back up when a hint is
      // inserted at index 0.
      if (mAvailableHalfWidgetPosition != -1) mAvailableHalfWidgetPosition--;
    }
    if (updateItem.isHint()) {
      mData.add(0, new ZeroPageItem(updateItem));
      if (mAvailableHalfWidgetPosition != -1) mAvailableHalfWidgetPosition++;
    }
    // run diff
    DiffUtil.calculateDiff(new DiffCallback(oldList, mData)).dispatchUpdatesTo(this);
  }

  /**
   * Rebuilds mData with the same pairing rule as removeHalfSizeWidget, so the halves of each pair
   * end up next to each other. It notifies no change, so the caller must refresh the view.
   */
  public void updateItems(@NonNull List<ZeroPageItemType> older) {
    mData.clear();
    mAvailableHalfWidgetPosition = -1;
    for (ZeroPageItemType item : older) {
      if (item.isHalfSize()) {
        if (mAvailableHalfWidgetPosition == -1) {
          mData.add(new ZeroPageItem(item));
          mAvailableHalfWidgetPosition = mData.size();
        } else {
          mData.add(mAvailableHalfWidgetPosition, new ZeroPageItem(item));
          mAvailableHalfWidgetPosition = -1;
        }
      } else {
        mData.add(new ZeroPageItem(item));
      }
    }
  }

  /**
   * Items are matched by id, and their contents count as unchanged while the type is the same.
   */
  private static class DiffCallback extends DiffUtil.Callback {
    private final List<ZeroPageItem> oldList;
    private final List<ZeroPageItem> newList;

    DiffCallback(List<ZeroPageItem> oldList, List<ZeroPageItem> newList) {
      this.oldList = oldList;
      this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
      return oldList.get(oldPos).type == newList.get(newPos).type;
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
      return Objects.equals(oldList.get(oldPos).id, newList.get(newPos).id);
    }

    @Override
    public int getNewListSize() {
      return newList.size();
    }

    @Override
    public int getOldListSize() {
      return oldList.size();
    }
  }

  static class HintHolder extends ItemHolder {
    final TextView itemText;

    public HintHolder(@NonNull View itemView) {
      super(itemView);
      itemText = itemView.findViewById(R.id.text);
    }
  }

  /**
   * overView is looked up by the over_view id and is used only for the favourites and predict
   * widgets.
   */
  static class ItemHolder extends RecyclerView.ViewHolder {
    private final View overView;

    public ItemHolder(@NonNull View itemView) {
      super(itemView);
      overView = itemView.findViewById(R.id.over_view);
    }
  }
}
