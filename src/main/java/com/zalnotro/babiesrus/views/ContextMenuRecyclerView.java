package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * Gives context menu handlers the long-pressed item's adapter position and id through
 * getContextMenuInfo.
 */
public class ContextMenuRecyclerView extends RecyclerView {

  public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {

    public RecyclerContextMenuInfo(int position, long id) {
      this.position = position;
      this.id = id;
    }

    private final int position;

    private long id;

    public int getPosition() {
      return position;
    }
  }

  public ContextMenuRecyclerView(Context context) {
    super(context);
  }

  public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ContextMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private RecyclerContextMenuInfo contextMenuInfo;

  @Override
  protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
    // Null until the first long-press. After that it keeps the last item, even after the menu
    // closes.
    return contextMenuInfo;
  }

  @Override
  public boolean showContextMenuForChild(View originalView) {
    // Remember which item was long-pressed so the menu handler can find it
    final int longPressPosition = getChildAdapterPosition(originalView);
    // Only a non-negative result from getChildAdapterPosition opens a menu. Otherwise false is returned and the stored
    // info is left unchanged.
    if (longPressPosition >= 0) {
      final long longPressId = getAdapter().getItemId(longPressPosition);
      contextMenuInfo = new RecyclerContextMenuInfo(longPressPosition, longPressId);
      return super.showContextMenuForChild(originalView);
    }
    return false;
  }
}
