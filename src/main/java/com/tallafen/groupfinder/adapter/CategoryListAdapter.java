/*
 * Binds a list of categories to cards in a RecyclerView, each card showing the category name and
 * an icon that Glide loads from the icon URL. Tapping a card starts GroupListActivity with the
 * adapter's group type plus that category's id and name, so the next screen can list one kind of
 * group within one category.
 */
package com.tallafen.groupfinder.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.activities.GroupListActivity;
import com.tallafen.groupfinder.model.CategoryModel;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryHolder> {

    private Context context;
    private ArrayList<CategoryModel> arrayList;
    /**
     * Fixed for the whole adapter and passed unchanged on every card click, so all categories in
     * this list open the same group type.
     */
    private String group_type;

    public CategoryListAdapter(Context context, ArrayList<CategoryModel> arrayList, String group_type) {
        this.context = context;
        this.arrayList = arrayList;
        this.group_type = group_type;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_categories, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {

        // A null entry is skipped entirely, so the recycled holder keeps its previous text, icon
        // and click listener.
        final CategoryModel categoryModel = arrayList.get(position);
        if (categoryModel != null) {


            String category_name = categoryModel.getCategory_name();
            String icon = categoryModel.getIcon();



            holder.cv_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id and name are read from the model at click time, not at bind time.
                    context.startActivity(new Intent(context, GroupListActivity.class)
                            .putExtra("group_type", group_type)
                            .putExtra("category_id",categoryModel.getCategory_id())
                            .putExtra("category_name",categoryModel.getCategory_name()));

                }
            });
            // A null name leaves the text view as it was.
            if(category_name!=null){
                holder.tv_name.setText(category_name);
            }

            // Only a non-null, non-empty icon URL is loaded; otherwise the image view keeps
            // whatever it showed before.
            if(icon!=null&&!icon.contentEquals("")){
                Glide.with(context).load(icon).into(holder.im_icon);


            }


        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries too, since the list is used as given.
        return arrayList.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        CardView cv_parent;


        TextView tv_name;
        ImageView im_icon;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            im_icon = itemView.findViewById(R.id.blurImageView);
            tv_name = itemView.findViewById(R.id.tv_name);


        }
    }
}
