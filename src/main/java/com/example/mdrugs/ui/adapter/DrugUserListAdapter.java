/*
 * Lists medication users with one text row each, and reports taps back by position through
 * OnUserActionListener. Tapping the text selects a user, the button edits, and the icon changes.
 * The adapter keeps no selection of its own; the owner decides what each action does, using its
 * own list. Each bind also stretches the text to the screen width.
 */
package com.example.mdrugs.ui.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mdrugs.R;
import com.example.mdrugs.net.res.DrugGetUserListRes;

import java.util.ArrayList;

public class DrugUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Resources resources;
    private Activity activity;
    private RecyclerView recyclerView;
    private OnUserActionListener listener;
    /**
     * The owner's list, held by reference. The positions passed to the listener index into it.
     */
    private ArrayList<DrugGetUserListRes.DrugUseInfoObj> users = new ArrayList<>();
    private int selectedIndex = -1;

    public DrugUserListAdapter(ArrayList<DrugGetUserListRes.DrugUseInfoObj> users, Resources res, Activity activity, RecyclerView recyclerView) {
        this.users = users;
        this.activity = activity;
        resources = res;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 111:
                View itemView = View.inflate(activity, R.layout.item_drug_user_list, null);
                holder = new UserViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {

            // Reads the display width on every bind and gives it to the text view. On a screen
            // 1080 pixels wide, the text is laid out 1080 pixels wide.
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            UserViewHolder userHolder = (UserViewHolder) holder;
            ViewGroup.LayoutParams parameters = userHolder.nameText.getLayoutParams();
            parameters.width = width;
            userHolder.nameText.setLayoutParams(parameters);

            userHolder.clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUserSelected(position);
                    }
                }
            });

            DrugGetUserListRes.DrugUseInfoObj info = users.get(position);
            String age = info.patAge;
            String name = info.patName;
            String sex = info.patSex;
            String relationship = info.relationship;

            // The fields are joined with single spaces in the order name, sex, age, relationship.
            // Through Java string concatenation, a null field appears as the word null.
            userHolder.nameText.setText(name + " " + sex + " " + age + " " + relationship);
            // Tapping the text reports onUserSelected.
            userHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUserSelected(position);
                    }
                }
            });

            // A tap on the button reports onUserEdit.
            userHolder.clickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUserEdit(position);
                    }
                }
            });

            // Tapping the icon reports onUserChange.
            userHolder.changeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUserChange(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView clickButton;
        private ImageView changeIcon;
        private View contentLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_show);
            clickButton = itemView.findViewById(R.id.click);
            changeIcon = itemView.findViewById(R.id.im_change);
            contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Every callback receives the adapter position of the tapped row.
     */
    public interface OnUserActionListener {
        void onUserSelected(int position);

        void onUserChange(int position);

        void onUserEdit(int position);
    }
}
