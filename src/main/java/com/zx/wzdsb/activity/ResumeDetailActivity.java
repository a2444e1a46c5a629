/*
 * Shows one job seeker's resume loaded from a server and lets the user pay to unlock the phone
 * number. start stores the id in a static field and launches the screen. initViews binds the views
 * and sets up the three lists, and initTitle sends the detail request. Every reply comes back to
 * onResponse, which branches on the request code. When the phone row is tapped before the number
 * is unlocked, a chain runs: price request, then plan-quota request, then a payment-choice dialog,
 * then the pay request. A successful payment calls initTitle again to reload the details;
 * payDialog and price carry state between those steps.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.MyResumeDetailBean2;
import com.zx.wzdsb.bean.SimpleBean;
import com.zx.wzdsb.bean.SurplusBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeDetailActivity extends BaseActivity implements HttpCallback {
    /**
     * These codes tag each request so that onResponse and onError can tell the replies apart, so
     * the four values must stay distinct.
     */
    private final int detailRequestCode = 0;
    private final int payRequestCode = 1;
    private final int surplusRequestCode = 2;
    private final int promotionRequestCode=3;

    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    /**
     * This is static because start writes it before the activity exists. initTitle and the payment
     * listeners read it, so a later start call replaces it for any instance that is still open.
     */
    private static String resumeId;
    /**
     * Created only in requestPromotionPrice. The surplus and JSON-error branches use it without a
     * null check, so they depend on that method having run first.
     */
    private SweetAlertDialog payDialog;
    /**
     * Set from the promotion-price reply and used only in the dialog's cost text.
     */
    private Float price=0f;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_resume_detail2);
        ButterKnife.bind(this);
        // Work history and education scroll vertically, while the work-image strip scrolls
        // horizontally.
        gzjy_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jyjl_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        wdzp_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The id is not put into the Intent. It goes into the static resumeId, so it has to be set
     * before the activity is created.
     */
    public static void start( Context context,String resumeId1) {
        Intent intent = new Intent(context, ResumeDetailActivity.class);
        resumeId = resumeId1;
        context.startActivity(intent);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {
        // This doubles as the page loader and is called again after a successful payment so that
        // the unlocked phone number appears. The vid value is the inherited uniqueId.
        Map<String, String> params = new HashMap<>();
        params.put("vid", uniqueId);
        params.put("id", resumeId);
        // The loading indicator shown after this call is hidden by the hideLoading at the end of
        // onResponse, or by onError.
        requester.request(detailRequestCode, "http://api.service.example/enterprise/getresume2", params, this);
        showLoading();
    }
    @Override
    public void onResponse(int requestCode, String data) {
        switch (requestCode) {
            case detailRequestCode:
                final MyResumeDetailBean2 detail = gson.fromJson(data, MyResumeDetailBean2.class);
                // When ret is "1001" the page is filled in. When it is "1002" a toast asks the
                // user to download the resume first and the screen closes. For any other ret the
                // server's code text is shown and the screen closes.
                if (detail.getRet().equals("1001")) {
                    Glide.with(activity)
                            .load(detail.getData().getImg())
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CropCircleTransformation(activity)})
                            .placeholder(R.drawable.head_default_circle)
                            .error(R.drawable.head_default_circle)
                            .into(img_user);
                    tv_name.setText(detail.getData().getName());
                    // Only the exact string "男" gets the male icon, so anything else, including an
                    // empty string, shows the female icon.
                    if (detail.getData().getGender().equals("男")) {
                        img_sex.setBackgroundResource(R.drawable.gender_male);
                    } else {
                        img_sex.setBackgroundResource(R.drawable.gender_female);
                    }
                    // Age is computed from years only. The "yyyy" pattern reads the leading year
                    // of the birthday, and the current year minus that year is shown. For example,
                    // a birthday starting with year Y, read when the current year is Y+30, shows
                    // 30. If parsing fails, the exception is swallowed and tv_age keeps its
                    // previous text.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy");
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(formatter2.parse(detail.getData().getBirthday()));
                        int year = cal.get(Calendar.YEAR);//获得年份
                        Date date = new Date();
                        int now = Integer.parseInt(formatter.format(date));
                        tv_age.setText(String.valueOf((now - year)));
                    } catch (Exception e) {

                    }
                    tv_phone.setText("");
                    // Whether the number is unlocked is decided by the reply's code text equalling
                    // "数据获取成功". In that case the real number is shown; otherwise the row shows a
                    // "view contact" prompt.
                    if (detail.getCode().equals("数据获取成功")) {
                        tel_text.setText(detail.getData().getPhone());
                    }else{
                        tel_text.setText("查看联系方式");
                    }

                    // The listener captures this reply's detail, so each reload replaces it with
                    // one that sees the new unlock status.
                    house_detail_ll_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (detail.getCode().equals("数据获取成功")) {
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                                        detail.getData().getPhone()));
                                // Opens the dialer with the number filled in but does not place
                                // the call.
                                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(dialIntent); //调用上面这个intent实现拨号
                            } else {
                                // Starts the payment chain described in the overview; its replies
                                // continue in onResponse.
                                requestPromotionPrice(resumeId);
                            }
                        }
                    });
                    // Builds text such as "X | 3-5年" from the education value and the experience
                    // range.
                    tv_edu_exp_exp_top.setText(detail.getData().getEducation() + " | " + detail.getData().getExp() + "-" + detail.getData().getExp_top() + "年");
                    String jobCategory = "";
                    // Joins "job category" pairs with a blank line between them and none after the
                    // last one. For example, two jobs give "A a\n\nB b", and an empty list leaves
                    // the text empty.
                    for (int i = 0; i < detail.getData().getJobs().size(); i++) {
                        MyResumeDetailBean2.DataBean.JobsBean bean = detail.getData().getJobs().get(i);
                        jobCategory += bean.getJob() + " " + bean.getCategory();
                        if (i + 1 != detail.getData().getJobs().size()) {
                            jobCategory += "\n\n";
                        }
                    }
                    tv_job_category.setText(jobCategory);
                    tv_area.setText(detail.getData().getArea());
                    tv_salary.setText(detail.getData().getSalary());
                    // Each section is hidden when its list is null or empty. Otherwise a new
                    // adapter is built on every load, replacing the previous one.
                    if (detail.getData().getWork_exp() != null && detail.getData().getWork_exp().size() != 0) {
                        gzjy_layout.setVisibility(View.VISIBLE);
                        workExpAdapter = new WorkExpAdapter(this, detail.getData().getWork_exp());
                        gzjy_recycler.setAdapter(workExpAdapter);
                    } else {
                        gzjy_layout.setVisibility(View.GONE);
                    }
                    if (detail.getData().getEdu_exp() != null && detail.getData().getEdu_exp().size() != 0) {
                        jyjl_layout.setVisibility(View.VISIBLE);
                        eduExpAdapter = new EduExpAdapter(this, detail.getData().getEdu_exp());
                        jyjl_recycler.setAdapter(eduExpAdapter);
                    } else {
                        jyjl_layout.setVisibility(View.GONE);
                    }
                    if (detail.getData().getWork_imgs() != null && detail.getData().getWork_imgs().size() != 0) {
                        wdzp_layout.setVisibility(View.VISIBLE);
                        // Only the first work_imgs entry is read, and its url field holds
                        // comma-separated addresses. For example, "a.jpg,b.jpg" becomes two
                        // thumbnails.
                        imageAdapter = new ImageAdapter(this, detail.getData().getWork_imgs().get(0).getUrl().split(","));
                        wdzp_recycler.setAdapter(imageAdapter);
                    } else {
                        wdzp_layout.setVisibility(View.GONE);
                    }
                    tv_content.setText(detail.getData().getContent());
                } else if (detail.getRet().equals("1002")) {
                    ToastUtil.show(activity, "请先下载简历");
                    finish();
                } else {
                    ToastUtil.show(activity, detail.getCode());
                    finish();
                }
                break;
            case payRequestCode:
                // Whatever the ret, the server's code text is shown. Only ret "1001" reloads the
                // details through initTitle.
                final SimpleBean bean = gson.fromJson(data, SimpleBean.class);
                if (bean.getRet().equals("1001")) {
                    ToastUtil.show(activity, bean.getCode());
                    initTitle();
                } else {
                    ToastUtil.show(activity, bean.getCode());
                }
                hideLoading();
                break;
            case surplusRequestCode:
                SurplusBean bean1 = gson.fromJson(data, SurplusBean.class);
                // Turns the progress dialog into a choice dialog showing the remaining plan count
                // and the balance. The cost is off × price / 100; for example, off "80" with price
                // 50 shows ￥40.0. The cancel button pays with pay_type "1" and the confirm button
                // with "2".
                if (bean1.getRet().equals("1001")) {
                    // This map is final because both button listeners capture it and fill it only
                    // when clicked.
                    final Map<String, String> params = new HashMap<>();
                    payDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                    payDialog.setTitleText("选择支付方式")
                            .setContentText("套餐：" + bean1.getData().getResume() + "次（本次消费：1次）\n余额：" + bean1.getCredit() + "（本次消费：￥" + Integer.parseInt(bean1.getData().getOff()) * price/100+"）")
                            .setCancelText("套餐")
                            .setConfirmText("余额")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    showLoading();
                                    params.put("resume_id", resumeId);
                                    params.put("vid", uniqueId);
                                    params.put("pay_type", "1");
                                    requester.request(payRequestCode, "http://api.service.example/enterprise/viewResume", params, ResumeDetailActivity.this);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                    showLoading();
                                    params.put("resume_id", resumeId);
                                    params.put("vid", uniqueId);
                                    params.put("pay_type", "2");
                                    requester.request(payRequestCode, "http://api.service.example/enterprise/viewResume", params, ResumeDetailActivity.this);
                                }
                            });
                    payDialog.setCancelable(true);
                    payDialog.setCanceledOnTouchOutside(true);
                } else {
                    // On failure the progress dialog is closed if it is still showing, and the
                    // server's message is shown.
                    if (payDialog.isShowing()) {
                        payDialog.cancel();
                    }
                    ToastUtil.show(activity, bean1.getCode());
                }
                break;
            case promotionRequestCode:
                try {
                    // This reply is parsed with JSONObject instead of Gson. Only ret "1001" moves
                    // the chain on: it stores data.resume as price and asks for the plan quota
                    // with type "3".
                    JSONObject jsonObject=new JSONObject(data);
                    if(jsonObject.getString("ret").equals("1001")){
                        price=Float.parseFloat(jsonObject.getJSONObject("data").getString("resume"));
                        Map<String, String> params = new HashMap<>();
                        params.put("vid", uniqueId);
                        params.put("type", "3");
                        requester.request(surplusRequestCode, "http://api.service.example/Plan/plan_surplus", params, this);
                    }

                } catch (JSONException e) {
                    // A malformed reply closes the progress dialog so the user is not left with an
                    // undismissable spinner.
                    if (payDialog.isShowing()) {
                        payDialog.cancel();
                    }
                    e.printStackTrace();
                }
                break;

        }
        // Runs after every branch, including the detail reply, which has no hideLoading of its
        // own.
        hideLoading();
    }

    // Shows a progress dialog and requests the price; the remaining plan quota and the payment choice follow in onResponse.
    public void requestPromotionPrice(String id1) {
        // A new non-cancelable progress dialog is made on every tap, so the user can't dismiss it
        // while the price, quota and payment replies are pending. The request itself is sent with
        // no parameters.
        payDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        payDialog.setCancelable(false);
        payDialog.setTitleText("");
        payDialog.show();
        HashMap<String, String> params = new HashMap<>();
        requester.request(promotionRequestCode, "http://api.service.example/App/getPromotionPrice", params, this);
    }
    @Override
    public void onError(int requestCode, String error) {
        hideLoading();
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.cancel();
        }
        ToastUtil.show(activity, error);
    }


    /**
     * Shows one row per work-history entry from the detail reply; the list is used as given and
     * the adapter holds no other state.
     */
    public class WorkExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private List<MyResumeDetailBean2.DataBean.WorkExpBean> workExps;

        public WorkExpAdapter(Context context, List<MyResumeDetailBean2.DataBean.WorkExpBean> workExps) {
            inflater = LayoutInflater.from(context);
            this.workExps = workExps;
        }

        @Override
        public int getItemCount() {
            return workExps.size();
        }

        @Override
        public WorkExpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent);
        }

        /**
         * Looks each child view up once per holder, so binding only has to set text.
         */
        public WorkExpViewHolder inflateHolder(ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.activity_resume_detail2_gzjy_item_view, parent, false);
            WorkExpViewHolder holder = new WorkExpViewHolder(itemView);
            holder.jobTimeText = (TextView) itemView.findViewById(R.id.tv_job_start_job_end);
            holder.companyText = (TextView) itemView.findViewById(R.id.tv_company_name);
            holder.contentText = (TextView) itemView.findViewById(R.id.tv_content);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((WorkExpViewHolder) holder).bindItem(workExps.get(position));
        }

        public class WorkExpViewHolder extends RecyclerView.ViewHolder {
            TextView jobTimeText;
            TextView companyText;
            TextView contentText;

            public WorkExpViewHolder(View itemView) {
                super(itemView);
            }

            public void bindItem(MyResumeDetailBean2.DataBean.WorkExpBean workExp) {
                // Shows the time range as "start - end" from the entry's two fields.
                jobTimeText.setText(workExp.getJob_start() + " - " + workExp.getJob_end());
                companyText.setText(workExp.getPosition());
                contentText.setText(workExp.getCompany_name());
            }
        }
    }

    /**
     * Shows one row per education entry, with school, major and graduation time.
     */
    public class EduExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private List<MyResumeDetailBean2.DataBean.EduExpBean> eduExps;

        public EduExpAdapter(Context context, List<MyResumeDetailBean2.DataBean.EduExpBean> workExps) {
            inflater = LayoutInflater.from(context);
            this.eduExps = workExps;
        }

        @Override
        public int getItemCount() {
            return eduExps.size();
        }

        @Override
        public EduExpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent);
        }

        public EduExpViewHolder inflateHolder(ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.activity_resume_detail2_jyjl_item_view, parent, false);
            EduExpViewHolder holder = new EduExpViewHolder(itemView);
            holder.schoolText = (TextView) itemView.findViewById(R.id.tv_school);
            holder.majorText = (TextView) itemView.findViewById(R.id.tv_major);
            holder.graduationText = (TextView) itemView.findViewById(R.id.tv_graduation);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((EduExpViewHolder) holder).bindItem(eduExps.get(position));
        }


        public class EduExpViewHolder extends RecyclerView.ViewHolder {

            TextView schoolText;
            TextView majorText;
            TextView graduationText;

            public EduExpViewHolder(View itemView) {
                super(itemView);
            }

            public void bindItem(MyResumeDetailBean2.DataBean.EduExpBean edu) {
                schoolText.setText(edu.getSchool());
                majorText.setText(edu.getMajor());
                // The graduation time is prefixed with the label "毕业时间：".
                graduationText.setText("毕业时间：" + edu.getGraduation_time());
            }
        }
    }

    /**
     * Shows one thumbnail per URL in the array built by splitting the work_imgs url string.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private String[] imageUrls;

        public ImageAdapter(Context context, String[] workExps) {
            inflater = LayoutInflater.from(context);
            this.imageUrls = workExps;
        }

        @Override
        public int getItemCount() {
            return imageUrls.length;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent);
        }

        public ImageViewHolder inflateHolder(ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.activity_resume_detail2_img_item_view, parent, false);
            ImageViewHolder holder = new ImageViewHolder(itemView);
            holder.imageView = (ImageView) itemView.findViewById(R.id.img);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageViewHolder) holder).bindItem(position);
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * The click listener is reset on every bind so a recycled holder opens the viewer at
             * its current position. The viewer gets the whole array plus the index, so it can page
             * through all the images.
             */
            public void bindItem(final int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.start(activity, imageUrls, position);
                    }
                });
                // Glide shows pic_stub while loading and pic_error if the load fails.
                String url = imageUrls[position];
                Glide.with(activity)
                        .load(url)
                        .placeholder(R.drawable.pic_stub)
                        .error(R.drawable.pic_error)
                        .into(imageView);
            }
        }
    }

    /**
     * These fields are written directly by the generated binding during ButterKnife.bind in
     * initViews, so they cannot be private and are only valid after that call.
     */
    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_edu_exp_exp_top)
    TextView tv_edu_exp_exp_top;
    @BindView(R.id.tv_job_category)
    TextView tv_job_category;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.gzjy_layout)
    LinearLayout gzjy_layout;
    @BindView(R.id.gzjy_recycler)
    RecyclerView gzjy_recycler;
    @BindView(R.id.jyjl_layout)
    LinearLayout jyjl_layout;
    @BindView(R.id.jyjl_recycler)
    RecyclerView jyjl_recycler;
    @BindView(R.id.wdzp_layout)
    LinearLayout wdzp_layout;
    @BindView(R.id.wdzp_recycler)
    RecyclerView wdzp_recycler;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.house_detail_ll_tel)
    LinearLayout house_detail_ll_tel;
    @BindView(R.id.tel_text)
    TextView tel_text;
    /**
     * These are replaced on each successful detail load and are not read anywhere else in this
     * class.
     */
    ResumeDetailActivity.WorkExpAdapter workExpAdapter;
    EduExpAdapter eduExpAdapter;
    ResumeDetailActivity.ImageAdapter imageAdapter;

    /**
     * Back row: closes the screen; the binding wires it through a debounced listener.
     */
    @OnClick(R.id.resumedetail_ll_back)
    public void onClick() {
        finish();
    }
}
