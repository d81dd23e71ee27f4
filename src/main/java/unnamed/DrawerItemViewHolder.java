/*
 * Looks up two text views and three image views of a row once, at construction, and keeps them in
 * final fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbb20.R;

public final class DrawerItemViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ImageView editIcon;

    public DrawerItemViewHolder(View view) {
        // findViewById returns null when the id is absent from the view's hierarchy, so a layout
        // lacking any of these ids leaves that field null.
        primaryText = view.findViewById(android.R.id.text1);
        secondaryText = view.findViewById(android.R.id.text2);
        primaryIcon = view.findViewById(android.R.id.icon1);
        secondaryIcon = view.findViewById(android.R.id.icon2);
        editIcon = view.findViewById(R.id.edit_query);
    }
}
