/*
 * Binds a form layout with a LinearLayout root holding positive and negative buttons, name and
 * email inputs, and a RadioGroup with three radio buttons. The one-argument inflate delegates to
 * the three-argument form with no parent. The three-argument form may attach the root to a parent,
 * and both then go through bind. bind resolves the eight views in order and throws with the name
 * of the first one missing, so the fields of a returned binding are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class RadioFormBinding {
  private final LinearLayout rootView;

  public final Button positiveButton;

  public final Button negativeButton;

  public final EditText nameInput;

  public final EditText emailInput;

  public final RadioButton optionOne;

  public final RadioButton optionTwo;

  public final RadioButton optionThree;

  public final RadioGroup optionGroup;

  private RadioFormBinding(LinearLayout rootView, Button positiveButton,
      Button negativeButton, EditText nameInput, EditText emailInput,
      RadioButton optionOne, RadioButton optionTwo,
      RadioButton optionThree, RadioGroup optionGroup) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionGroup = optionGroup;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout params from. The
   * root's own layout_ attributes therefore do not take effect until it is added somewhere that
   * supplies params. attachToParent is false, so addView is never reached with a null parent.
   */
  public static RadioFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RadioFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned rather than the parent.
    // This keeps bind working on the layout's own root.
    View root = inflater.inflate(Layouts.radioForm, parent, false);
    if (attachToParent) {
      // Attaching is a separate step after inflation. It throws NullPointerException when
      // attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioFormBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = Ids.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = Ids.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = Ids.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = Ids.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // The radio buttons are looked up before their group and independently of it. bind only
      // requires each to exist somewhere under the root, not that they sit inside optionGroup.
      id = Ids.optionOne;
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = Ids.optionTwo;
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = Ids.optionThree;
      RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = Ids.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all eight
      // children were found.
      return new RadioFormBinding((LinearLayout) rootView, positiveButton, negativeButton,
          nameInput, emailInput, optionOne, optionTwo, optionThree, optionGroup);
    }
    // id is the value stored just before the failing lookup. For example, a layout lacking only
    // the email input reports that id, and the radio buttons and group are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
