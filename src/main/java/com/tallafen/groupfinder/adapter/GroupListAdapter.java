/*
 * Binds group entries to rows showing a title, a relative creation time and a click count; each
 * row opens the group's link in the app that matches the group's type. Binding rewrites the stored
 * link to the https scheme inside the model itself. Tapping the join button or the row first
 * reports a click through networkUpdateClick when online. Type "1" links then go to the WhatsApp
 * choice dialog, and type "2" links go to an intent limited to the "org.telegram" package, falling
 * back to any viewer when that package is missing. The report label opens a feedback dialog whose
 * submit posts through networkAddFeedback, which closes the dialog on success.
 */
package com.tallafen.groupfinder.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallafen.groupfinder.R;
import com.tallafen.groupfinder.model.GroupModel;
import com.tallafen.groupfinder.response.BaseResponse;
import com.tallafen.groupfinder.retrofit.ApiClient;
import com.tallafen.groupfinder.retrofit.ApiInterface;
import com.tallafen.groupfinder.utils.CommonUtils;
import com.tallafen.groupfinder.utils.ConnectionDetector;
import com.tallafen.groupfinder.utils.ConstantUtils;
import com.tallafen.groupfinder.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupHolder> {

    /**
     * This must be an Activity and not a plain Context, because the dialogs need getLayoutInflater
     * and a window to attach to.
     */
    private Activity context;
    private ArrayList<GroupModel> arrayList;
    /**
     * Shared by the WhatsApp choice and feedback dialogs. Each new dialog replaces this reference,
     * so only the most recent one can be dismissed through it.
     */
    private AlertDialog alertDialog;

    public GroupListAdapter(Activity context, ArrayList<GroupModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }



    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_groups, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupHolder holder, int position) {

        final GroupModel groupModel = arrayList.get(position);
        if (groupModel != null) {


            String created_at = groupModel.getCreated_at();
            String clicks = groupModel.getClicks();


            if(clicks!=null){
                // A count of "0" hides the label, as does a null count.
                if(clicks.contentEquals("0")){
                    holder.tv_clicks.setVisibility(View.GONE);

                }else{
                    holder.tv_clicks.setVisibility(View.VISIBLE);
                    holder.tv_clicks.setText("Users Clicked: "+clicks);
                }
            } else {
                holder.tv_clicks.setVisibility(View.GONE);
            }
            // A null timestamp sets empty text, so a recycled row never keeps another group's
            // time.
            if(created_at!=null){
                // The timestamp string goes to TimeUtil twice: once to findDifference, and again,
                // together with that result, to getTimeAgo.
                String timeago = TimeUtil.getTimeAgo(TimeUtil.findDifference(created_at), created_at);
                holder.tv_time.setText(timeago);
            } else {
                holder.tv_time.setText("");
            }

            if(groupModel.getGroup_link()!=null){
                String group_link = groupModel.getGroup_link();
                if (!group_link.startsWith("https://")) {
                    groupModel.setGroup_link("https://" + group_link.replaceFirst("^http://", ""));
                }
            }

            // Read after the rewrite, so both click handlers get the https form.
            final String url = groupModel.getGroup_link();
            String group_title = groupModel.getGroup_title();
            if(group_title!=null){
                holder.tv_name.setText(group_title);

            } else {
                holder.tv_name.setText("");
            }

            // Only "1" and "2" pick an app below; for any other value a click only reports itself
            // to the server.
            final String type = groupModel.getGroup_type();

            holder.btn_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The click report is sent before the link is opened and whether or not the
                    // link opens; a failing connectivity check is only printed.
                    try {
                        boolean isInternetAvailable = ConnectionDetector.isInternetConnected(context);
                        if (isInternetAvailable) {
                            networkUpdateClick(groupModel.getGroup_id());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (url != null) {
                        try {


                            // The join button sends every type "1" link to the choice dialog, with
                            // no check on the link's form.
                            if (type.contentEquals("1")) {

                                alertWhatsAppChoice(url);

                            } else if (type.contentEquals("2")) {

                                // A type "2" link must contain the prefix tested here, otherwise
                                // the click opens nothing.
                                if (url.contains("https://t.me/")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    // Limiting the intent to this package makes startActivity
                                    // throw ActivityNotFoundException, whose message begins "No
                                    // Activity found", when that package is not installed. The
                                    // catch below matches that text and retries without a package.
                                    intent.setPackage("org.telegram");
                                    context.startActivity(intent);
                                }
                            }


                        } catch (Exception e) {
                            // The exception text is matched as a string; any other exception's
                            // text is shown as a toast.
                            if (e.getLocalizedMessage().contains("No Activity found")) {

                                if (url.contains("https://t.me/")) {
                                    // The fallback intent has no package, so the system picks any
                                    // app that can view the link.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                }
                            } else {


                                CommonUtils.showToast(context, e.getLocalizedMessage());
                            }


                        }
                    }


                }
            });

            holder.tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertFeedback(groupModel.getGroup_id());
                }
            });








            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        boolean isInternetAvailable = ConnectionDetector.isInternetConnected(context);
                        if (isInternetAvailable) {
                            networkUpdateClick(groupModel.getGroup_id());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (url != null) {
                        try {
                            if (type.contentEquals("1")) {

                                // Unlike the join button, the row opens the choice dialog only for
                                // links that contain the group-invite prefix tested here.
                                if (url.contains("https://chat.whatsapp.com/")) {


                                    alertWhatsAppChoice(url);


                                }
                            } else if (type.contentEquals("2")) {

                                if (url.contains("https://t.me/")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    intent.setPackage("org.telegram");
                                    context.startActivity(intent);
                                }
                            }


                        } catch (Exception e) {
                            if (e.getLocalizedMessage().contains("No Activity found")) {


                                if (url.contains("https://t.me/")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                }
                            } else {
                                CommonUtils.showToast(context, e.getLocalizedMessage());
                            }


                        }
                    }
                }
            });


        }
    }

    /**
     * Offers WhatsApp ("com.whatsapp") or WhatsApp Business ("com.whatsapp.w4b"). Each button
     * wraps the package-limited intent in a chooser.
     */
    private void alertWhatsAppChoice(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_selec_w4b, null);
        Button btn_wa = dialogLayout.findViewById(R.id.btn_wa);
        Button btn_w4b = dialogLayout.findViewById(R.id.btn_w4b);


        btn_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.whatsapp");
                context.startActivity(Intent.createChooser(intent, "Select Your Action"));
                // Dismisses through the shared field, which holds this dialog because it was
                // assigned just before the dialog was shown.
                alertDialog.dismiss();
            }
        });
        btn_w4b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.whatsapp.w4b");
                context.startActivity(Intent.createChooser(intent, "Select Your Action"));
                alertDialog.dismiss();

            }
        });


        builder.setView(dialogLayout);
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public int getItemCount() {
        // Counts null entries too, since the list is used as given; those rows are bound with
        // nothing set.
        return arrayList.size();
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        CardView cv_parent;

        TextView tv_name, tv_time, tv_report,tv_clicks;
        ImageView im_group;
        Button btn_join;

        LinearLayout ll_parent;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);

            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_report = itemView.findViewById(R.id.tv_report);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            im_group = itemView.findViewById(R.id.im_group);
            btn_join = itemView.findViewById(R.id.btn_join);
            tv_clicks=itemView.findViewById(R.id.tv_clicks);




        }
    }

    /**
     * Posts {"group_id": id} to the updateClick endpoint in the background, with no progress
     * dialog. The reply's code is read but changes nothing on screen, so the link opens without
     * waiting for it.
     */
    private void networkUpdateClick(String group_id) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("group_id", group_id);


        Call<BaseResponse> updateClickCall = apiService.updateClick(map_data);

        updateClickCall.enqueue(new Callback<BaseResponse>() {


            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                if (response.code() == 200) {

                    if (response != null) {


                        String code = response.body().getCode();
                        String message = response.body().getMessage();


                        if (code.contentEquals(ConstantUtils.SUCESS_CODE)) {


                        } else {


                        }

                    } else {


                    }

                } else {


                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {




            }
        });


    }

    /**
     * Prefills the message with a default complaint, so submitting straight away sends that text.
     * The dialog stays open while the request runs, and networkAddFeedback closes it only on a
     * success code.
     */
    private void alertFeedback(final String group_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_add_feedback, null);

        final Button btn_submit = dialogLayout.findViewById(R.id.btn_submit);
        final EditText et_message = dialogLayout.findViewById(R.id.et_message);

        et_message.setText("Group link not working.");


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String message = et_message.getText().toString();

                // Only an exactly empty string is rejected with an inline error; text made only of
                // spaces is still sent.
                if (message.contentEquals("")) {
                    et_message.setError(context.getString(R.string.et_error));

                } else {

                    boolean isNetworkAvailable = ConnectionDetector.isInternetConnected(context);
                    if (isNetworkAvailable) {


                        networkAddFeedback(message, group_id);

                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.no_internet));
                    }


                }


            }
        });

        builder.setView(dialogLayout);
        // Replaces the shared dialog reference, which is the reference networkAddFeedback later
        // dismisses.
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);


    }

    /**
     * Posts the feedback text and group id together, showing a progress dialog until the reply
     * arrives. A success code toasts the server message and closes the feedback dialog. Any other
     * body code toasts the message and keeps the dialog open for another try.
     */
    private void networkAddFeedback(String message, String group_id) {

        final ProgressDialog progressDialog = CommonUtils.showProgressDialog(context, "Loading");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> map_data = new HashMap<>();
        map_data.put("feedback", message);
        map_data.put("group_id", group_id);


        Call<BaseResponse> addFeedbackCall = apiService.addFeedback(map_data);

        addFeedbackCall.enqueue(new Callback<BaseResponse>() {


            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Dismissed before any branch runs, so the spinner goes away whatever the outcome.
                CommonUtils.cancelProgressDialog(progressDialog);

                if (response.code() == 200) {

                    if (response != null) {


                        String code = response.body().getCode();
                        String message = response.body().getMessage();


                        if (code.contentEquals(ConstantUtils.SUCESS_CODE)) {

                            CommonUtils.showToast(context, message);
                            // Checks isShowing because the user may have closed the dialog with a
                            // tap outside while the request was running.
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                        } else {

                            CommonUtils.showToast(context, message);

                        }

                    } else {

                        CommonUtils.showToast(context, context.getString(R.string.er_server));
                    }

                } else {

                    // Any status other than 200 shows the generic server error and leaves the
                    // feedback dialog open.
                    CommonUtils.showToast(context, context.getString(R.string.er_server));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                // A failed request shows the server error and leaves the feedback dialog open.
                CommonUtils.cancelProgressDialog(progressDialog);
                CommonUtils.showToast(context, context.getString(R.string.er_server));


            }
        });


    }
}
