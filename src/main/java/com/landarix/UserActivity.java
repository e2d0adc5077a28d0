/*
 * Shows the user's profile header and a list of the user's saved favorite items, where tapping an
 * item opens an article. onCreate reads the name, photo URL and email from Prefs and a color from
 * the launching intent. It then runs loadData, initView, initAction and initUser in that order:
 * the favorites must be loaded before initView chooses between the adapter and the empty view, and
 * the views must be bound before initAction and initUser use them. A swipe refresh finishes the
 * activity and restarts it with its own intent, so the favorites are read again. Every
 * startActivity call here goes through safedk_UserActivity_startActivity, which skips a null
 * intent.
 */
package com.landarix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Slide;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.landarix.utils.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Holds the views bound in initView, the profile strings read in onCreate, and the favorites that
 * loadData fills and initView consumes.
 */
public class UserActivity extends AppCompatActivity {

    private FrameLayout adContainerView;
    private AdView adView;
    private com.facebook.ads.AdView adView3;

    private CircleImageView image_view_profile_user_activity;
    private TextView text_view_profile_user_activity;
    private ImageView image_view_empty, circle_image_view_profile_letter;
    private LinearLayout linear_layout_page_error, linear_layout_following, linear_layout_followers;
    private Toolbar toolbar;
    private ProgressDialog loading_progress;
    private SwipeRefreshLayout swipe_refreshl_user_activity;
    private RecyclerView recycle_view_user_activity;
    private RelativeLayout relative_layout_user_activity, relative_layout_load_more;
    private GridLayoutManager gridLayoutManager;
    private List<Slide> slideList = new ArrayList<>();

    // pagination
    private boolean loading=true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private Integer page=0;
    private String image;
    private String letter;
    private String name;
    private String email;
    private int id;
    private Button button_try_again;
    private Boolean loaded = false;

    private CoordinatorLayout noItem;
    /**
     * Holds the Image items built from favorites_list. The click handler looks items up here by
     * adapter position, so this list must be the same list the adapter displays.
     */
    List<Image> list = new ArrayList<>();
    /**
     * Stays null until loadData runs, and may still be null or empty afterwards. initView checks
     * for both cases before using it.
     */
    List<String> favorites_list;
    private Integer playeditem = -1;

    ColorGenerator generator ;
/**
 * Set from the launching intent's "color" extra and used as the background of the round letter
 * avatar in initUser.
 */
int color;

    int[] imageurl = {R.drawable.animals, R.drawable.vegetables, R.drawable.fruits, R.drawable.colors, R.drawable.months, R.drawable.kitchen
            , R.drawable.nature, R.drawable.city, R.drawable.family, R.drawable.clothes, R.drawable.numbers, R.drawable.alphabet, R.drawable.body, R.drawable.airport};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs preferences = new Prefs(getApplicationContext());
        name = preferences.getName();
        image = preferences.getPhotoUrl();
        email = preferences.getEmail();
        Bundle extra_b = getIntent().getExtras();
        // The launching intent must carry an extras bundle. getInt returns 0 when "color" is
        // absent, and as a color int 0 is fully transparent, so the letter avatar would get no
        // visible background.
        color = extra_b.getInt("color");
        Log.i("Color number= ",""+color);



        // The order matters. initView reads favorites_list, so loadData must run first. initAction
        // and initUser touch views that only exist after initView has called setContentView and
        // bound them.
        loadData();
        initView();
        initAction();
        initUser();
    }


    private void initUser() {



        // The name, image and email values must be non-null. When the name is empty, the email
        // must be non-empty, or charAt(0) throws. For example, the name "abc" shows "abc" and
        // yields the letter "a", which becomes "A" below.
        if (!name.isEmpty()){
            letter = String.valueOf(name.charAt(0));
            this.text_view_profile_user_activity.setText(name);
        }else {
            letter = String.valueOf(email.charAt(0));
            this.text_view_profile_user_activity.setText(email);

        }

        // The drawable is built on every call but is only shown in the branch without a photo URL.
        TextDrawable drawable1 = TextDrawable.builder()
                .buildRound(letter.toUpperCase(), color );

        // A non-empty photo URL hides the letter avatar and lets Picasso load the photo.
        // R.drawable.profile is shown while the photo loads and also replaces it if the load
        // fails.
        if (!image.isEmpty() ){
            circle_image_view_profile_letter.setVisibility(View.GONE);
            image_view_profile_user_activity.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(image)
                    .error(R.drawable.profile)
                    .placeholder(R.drawable.profile)
                    .into(image_view_profile_user_activity);
        }else {
            circle_image_view_profile_letter.setImageDrawable(drawable1);
            circle_image_view_profile_letter.setVisibility(View.VISIBLE);
            image_view_profile_user_activity.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // The layout has to be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_user);
        toolbar = (Toolbar) findViewById(R.id.toolbar);




        toolbar.setTitle("");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(toolbar);
        // Shows the up arrow. Tapping it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        image_view_profile_user_activity = (CircleImageView) findViewById(R.id.image_view_profile_user_activity);
        text_view_profile_user_activity = (TextView) findViewById(R.id.text_view_profile_user_activity);
        circle_image_view_profile_letter = (ImageView) findViewById(R.id.circle_image_view_profile_letter);
        swipe_refreshl_user_activity = (SwipeRefreshLayout) findViewById(R.id.swipe_refreshl_user_activity);
        recycle_view_user_activity = (RecyclerView) findViewById(R.id.recycle_view_user_activity);
        relative_layout_user_activity = (RelativeLayout) findViewById(R.id.relative_layout_user_activity);
        // A span count of 1 with vertical orientation lays the favorites out as a single column.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recycle_view_user_activity.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(this, 3), true));
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing first removes this screen from the back stack, so pressing back on the
                // tabs screen does not return here. The new activity still starts because
                // startActivity is called on the same instance.
                finish();

                safedk_UserActivity_startActivity(UserActivity.this, new Intent(UserActivity.this, MainActivityTabs.class));
            }
        });
    noItem = (CoordinatorLayout) findViewById(R.id.coordinator_lyt);



        // A null or empty favorites list shows the empty view. Only a list that is non-null and
        // non-empty gets an adapter and click handling.
        if (this.favorites_list!=null && !this.favorites_list.isEmpty()) {
                // The cast requires favorites_list to be an ArrayList at runtime. Any other List
                // implementation returned by storage would throw ClassCastException here.
                list = DataGenerator.getImage(this, (ArrayList<String>) this.favorites_list);
                Log.d("list of favorite= ", "" + list);


                AdapterMenuCategory_fav category_fav = new AdapterMenuCategory_fav(this, list);
                recycle_view_user_activity.setAdapter(category_fav);

                category_fav.setOnItemClickListener(new AdapterMenuCategory_fav.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Image obj, int pos) {
                        // The name is read from list at the tapped position, not from obj. Each of
                        // the 60 titles maps to one key from sujet1 to sujet60 for openSubject. A
                        // name that matches no case does nothing.
                        switch (list.get(pos).name){
                            case "معلومات عامة عن جسم الإنسان":
                                openSubject("sujet1");
                                break;
                            case "8 نصائح لتقوية جهاز المناعة":
                                openSubject("sujet2");
                                break;
                            case "عدد مفاصل الإنسان":
                                openSubject("sujet3");
                                break;
                            case "كيف يتحلل جسم الإنسان بعد الموت":
                                openSubject("sujet4");
                                break;
                            case "نقاط الضعف في جسم الإنسان":
                                openSubject("sujet5");
                                break;
                            case "فوائد الشعر في جسم الإنسان":
                                openSubject("sujet6");
                                break;
                            case "أكبر عضله بجسم الإنسان":
                                openSubject("sujet7");
                                break;
                            case "غرائب جسم الإنسان":
                                openSubject("sujet8");
                                break;
                            case "مما يتكون جسم الإنسان":
                                openSubject("sujet9");
                                break;
                            case "الأعضاء الحيويّة في جسم الإنسان":
                                openSubject("sujet10");
                                break;
                            case "30 حقيقة ومعلومة سريعة عن جسمك":
                                openSubject("sujet11");
                                break;
                            case "أمراض الجهاز التنفسيّ و الوقاية منها":
                                openSubject("sujet12");
                                break;
                            case "الجهاز التنفسي":
                                openSubject("sujet13");
                                break;
                            case "الجهاز الهضمي":
                                openSubject("sujet14");
                                break;
                            case "13 عضوا في جسم الإنسان يمكن العيش بدونها":
                                openSubject("sujet15");
                                break;
                            case "فوائد شرب الماء على معدة خاوية صباحا":
                                openSubject("sujet16");
                                break;
                            case "طرق تقوية المناعة في الجسم":
                                openSubject("sujet17");
                                break;
                            case "كيف تتم عملية الهضم في جسم الإنسان":
                                openSubject("sujet18");
                                break;
                            case "كيف يزداد طول الإنسان":
                                openSubject("sujet19");
                                break;
                            case "أعراض نقص المناعة في جسم الإنسان":
                                openSubject("sujet20");
                                break;
                            case "فوائد اللوزتين في جسم الإنسان":
                                openSubject("sujet21");
                                break;
                            case "عجائب خلق الله في جسم الإنسان":
                                openSubject("sujet22");
                                break;
                            case "عدد الخلايا الموجودة في جسم الإنسان":
                                openSubject("sujet23");
                                break;
                            case "كيف تخرج السموم من الجسم":
                                openSubject("sujet24");
                                break;
                            case "مناعة القطيع أو مناعة المجتمع":
                                openSubject("sujet25");
                                break;
                            case "10 أسباب لرفض فكرة مناعة القطيع":
                                openSubject("sujet26");
                                break;
                            case "فيروس كورونا بين تداعياته والمناعة النفسية":
                                openSubject("sujet27");
                                break;
                            case "فيروس كورونا ومناعة جسم الإنسان.. غذاء في محاربة الوباء":
                                openSubject("sujet28");
                                break;
                            case "معلومات الإتصال بوزراة الصحة في بعض الدول العربية":
                                openSubject("sujet29");
                                break;
                            case "أين يقع الكبد في جسم الإنسان":
                                openSubject("sujet30");
                                break;
                            case "كمية الدم في جسم الانسان":
                                openSubject("sujet31");
                                break;
                            case "مكونات جسم الانسان":
                                openSubject("sujet32");
                                break;
                            case "أين يقع القلب في جسم الإنسان":
                                openSubject("sujet33");
                                break;
                            case "أين يقع الطحال في جسم الإنسان":
                                openSubject("sujet34");
                                break;
                            case "الطب البديل":
                                openSubject("sujet35");
                                break;
                            case "فوائد السمك لجسم الإنسان":
                                openSubject("sujet36");
                                break;
                            case "أفضل أنواع الرجيم":
                                openSubject("sujet37");
                                break;
                            case "أنواع الدم في جسم الإنسان":
                                openSubject("sujet38");
                                break;
                            case "ما هي أصغر عضلة في جسم الإنسان":
                                openSubject("sujet39");
                                break;
                            case "كيف يعمل المخ البشري":
                                openSubject("sujet40");
                                break;
                            case "كم عدد فقرات العمود الفقري":
                                openSubject("sujet41");
                                break;
                            case "كيفية حماية الجسم من الفيروسات":
                                openSubject("sujet42");
                                break;
                            case "أنواع الفيروسات التي تصيب الإنسان":
                                openSubject("sujet43");
                                break;
                            case "أقوى عظم في جسم الإنسان":
                                openSubject("sujet44");
                                break;
                            case "أكبر شريان في جسم الإنسان":
                                openSubject("sujet45");
                                break;
                            case "أجزاء الدماغ ووظيفة كل جزء":
                                openSubject("sujet46");
                                break;
                            case "عدد الأضلاع في جسم الإنسان":
                                openSubject("sujet47");
                                break;
                            case "مكونات الجهاز العصبي":
                                openSubject("sujet48");
                                break;
                            case "معلومات طبية عامة عن جسم الإنسان":
                                openSubject("sujet49");
                                break;
                            case "تطور القطاع الصحي في السعودية":
                                openSubject("sujet50");
                                break;
                            case "صحة الإنسان بشكل عام":
                                openSubject("sujet51");
                                break;
                            case "مراحل دراسة الطب البشري":
                                openSubject("sujet52");
                                break;
                            case "كم عدد الغدد في جسم الإنسان":
                                openSubject("sujet53");
                                break;
                            case "أين يقع البنكرياس في جسم الإنسان":
                                openSubject("sujet54");
                                break;
                            case "كيف يرى الإنسان":
                                openSubject("sujet55");
                                break;
                            case "الفرق بين العقل والمخ":
                                openSubject("sujet56");
                                break;
                            case "التهاب البنكرياس":
                                openSubject("sujet57");
                                break;
                            case "عدد طبقات الجلد":
                                openSubject("sujet58");
                                break;
                            case "كم عدد عظام اليد":
                                openSubject("sujet59");
                                break;
                            case "ما هي أعراض نقص الحديد في جسم الإنسان":
                                openSubject("sujet60");
                                break;
                        }
                    }
                });



        }else {
            Log.d("favorite it is null = ", "" + list);

            // INVISIBLE, unlike GONE, keeps the list's space in the layout while the empty view is
            // shown.
            noItem.setVisibility(View.VISIBLE);
            recycle_view_user_activity.setVisibility(View.INVISIBLE);
        }






        // These run in both branches, so the list has a layout manager even when no adapter was
        // set.
        recycle_view_user_activity.setHasFixedSize(true);
        recycle_view_user_activity.setLayoutManager(gridLayoutManager);
        PulsatorLayout mPulsator = (PulsatorLayout) findViewById(R.id.pulsator);
        // The pulse animation is started in both branches.
        mPulsator.start();



    }

    private void initAction() {
        swipe_refreshl_user_activity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // refresh recreates the whole activity. The new onCreate calls loadData again,
                // which is how a changed favorites set reaches the screen.
                refresh();

            }
        });






    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which finishes the activity, so the slide animations
        // apply to that closing transition.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

/*
Load favorite items
 */
    void loadData() {
        // The list is read once per activity instance. Later changes show up only after refresh()
        // recreates the screen.
        favorites_list = new FavoritesStorageItems(getApplicationContext()).loadItemFavorites();
        // Logs the loaded favorites, which may be null.
        Log.d("favorite_list = ", "" + favorites_list);




    }



    public void refresh(){

        // Reusing the current intent keeps its "color" extra, so the restarted screen gets the
        // same avatar color.
        Intent intent = getIntent();

        // The old instance is finished and a fresh one started, which repeats the loadData,
        // initView, initAction and initUser sequence.
        finish();
        safedk_UserActivity_startActivity(UserActivity.this, intent);

    }


    public void openSubject(String s){
        Intent it = new Intent(this, ArticleCard.class);

        // Sends the subject key, such as "sujet7", under the "SUBJET" extra. The receiving
        // activity must read the same key spelling.
        it.putExtra("SUBJET", s);
        safedk_UserActivity_startActivity(UserActivity.this, it);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles the up arrow enabled in initView. Other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {

            // Unlike the floating button, this starts the tabs screen before finishing. In both
            // orders this screen ends up off the back stack.
            safedk_UserActivity_startActivity(UserActivity.this, new Intent(UserActivity.this, MainActivityTabs.class));
            finish();
            // Returning true marks the event as consumed, so the default up handling does not also
            // run.
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * adContainerView must already reference a container before this runs, because the new ad view
     * is placed inside it.
     */
    private void loadBanner() {

        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit id has to be set before loadAd is called.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        // Clearing the container first means repeated calls leave only one ad view in it.
        adContainerView.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request has no extra targeting. The ad loads asynchronously and fills the view when
        // it arrives.
        adView.loadAd(adRequest);
    }


    /**
     * Converts the full display width from pixels to density-independent units, since the adaptive
     * banner API takes a width in dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics with the default display's size and density.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates. For example, 1080 px at density 2.75 gives 392.7, which becomes an
        // adWidth of 392.
        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Starts the activity only when an intent is given, logging the call.
    public static void safedk_UserActivity_startActivity(UserActivity activity, Intent intent) {
        // The log line is written before the null check, so a skipped null intent still produces a
        // log entry.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/landarix/UserActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Uses the given activity's startActivity, so the new screen starts in that activity's
        // task.
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so no entries are added to the menu
        // here.
        return true;
    }

}
