/*
 * Runs a search screen with three parts: a free-text search box, a list of recent searches stored
 * per user in a local SQLite helper, and a filter panel with four tabs (lab, challenge, profile,
 * project). Free text and filters both go to a paged global-search endpoint through
 * getGlobalSerch. Its success callback either replaces or extends dataArrayList, then installs a
 * scroll listener that asks for later pages. Filter choices live in instance fields: dialogs set
 * them through selectProjectData, and place autocomplete plus geocoding set them for the lab and
 * profile locations. setDefaultFilter saves the filter state to FastSave and getFilter restores
 * it. While getFilter sets text, isRestoringFilter stops the location watchers from requesting
 * predictions.
 */
package com.zaltefen.prepr.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity;
import com.zaltefen.prepr.adapter.AutoCompleteAdapter;
import com.zaltefen.prepr.adapter.RecentSearchAdapter;
import com.zaltefen.prepr.adapter.SearchFilterAdapter;
import com.zaltefen.prepr.adapter.SearchResultAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.SearchListner;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.PaginationScrollListener;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.maps.model.LatLng;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

/**
 * The fragment is its own listener for several things: choices in the filter dialog
 * (selectProjectData), taps on recent searches (searchFilter), list item clicks and keyboard
 * actions. Network callbacks and posted runnables write the shared fields on the main thread.
 * Geocoding runs on worker threads and posts its results back.
 */
public class SearchFragment extends BaseFragment implements SelectProjectData, SearchListner, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    RelativeLayout rlLabFilter, rlChallengeFilter, rlProfileFilter, rlProjectFilter, layFilterApply;
    LinearLayout layFilter;
    TextView txtProject, txtProfile, txtChallenge, txtLab;
    ImageView imgSearch, imgFilter, imgFilterSearch;
    EditText edtEmail, edtUsername;
    TextView txtCategory, txtSubCategoryData, txtChallSubCategoryData, txtChallSubcategory, txtChallCategoryTitle, txtChallCategory, txtSubcategory, txtCategoryTitle, txtApplyFilter, txtResetFilter, txtVerticals, txtIndustry, txtType, txtStatus, txtRecentSearches;
    TextView txtStage, txtTypeData, txtStatusData, txtIndustryData, txtVerticalsData;
    RelativeLayout rlStage, relLayRecentSearch;
    /**
     * Replaced with a new list read from the database each time setSearchItem stores a term.
     */
    ArrayList<String> recentSearchArrayList;
    RecyclerView rvSerach, rvSearchResults;
    RecentSearchAdapter recentSearchAdapter;
    SearchResultAdapter searchResultAdapter;
    /**
     * Recent searches are stored and read under the key userName + "_" + userId, so each user sees
     * only their own history.
     */
    SqliteOpenHalper db;
    EditText edtSearch;
    View lineFilter1;
    /**
     * These constants, together with API_KEY below, build the request URL used by the static
     * autocomplete method.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    private static final String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the search results across pages. A "first" response replaces it with an empty list
     * before adding items, and a "next" response appends to it.
     */
    ArrayList<AllExplorerResponse.Data> dataArrayList = new ArrayList<>();
    /**
     * Pages are numbered from zero. loadGlobleFirstPage always starts from this value.
     */
    private static final int PAGE_START = 0;
    /**
     * True from the moment the scroll listener asks for more items until that page's response or
     * failure arrives. PaginationScrollListener reads it through isLoading() so it does not fire
     * twice.
     */
    private boolean isLoading = false;
    /**
     * Set once the current page reaches TOTAL_PAGES - 1. Cleared again by loadGlobleFirstPage.
     */
    private boolean isLastPage = false;
    /**
     * Taken from totalPage in every successful search response.
     */
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    /**
     * The id "0" means no selection. getGlobalSerch leaves out any category, subcategory or
     * project parameter whose value is still "0".
     */
    String category = "0";
    String challCategory = "0";
    String subCategory = "0";
    String challSubCategory = "0";
    /**
     * An empty string means unset. getGlobalSerch sends username and email only when they are
     * non-empty.
     */
    String location = "", email = "", username = "";
    String stage = "0", status = "0", type = "0", industry = "0", verticals = "0";
    AutoCompleteTextView edtLocation, edtLocationSearch;
    /**
     * The five project lists are filled by getProjectData and handed to SearchFilterAdapter in
     * showDialogData. They stay empty until that response arrives.
     */
    ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    /**
     * Filled by getCategorySubCAtegoryListing. Used for both the lab and the challenge category
     * dialogs.
     */
    ArrayList<GetFilterResponse.Data.Category> categoryArrayList = new ArrayList<>();
    ArrayList<GetFilterResponse.Data.SubCategory> subCategoryArrayList = new ArrayList<>();
    Long userId;
    String userName;
    /**
     * Static, so every instance shares it. It mirrors the FastSave flag "is_search_filter_set",
     * which the apply button sets and the reset button clears.
     */
    public static boolean isSetFilter;

    /**
     * Returns a new fragment. Its filter state comes from FastSave in onCreateView, not from
     * fragment arguments.
     */
    public static SearchFragment newInstance(String isSet) {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below must finish before getFilter runs, because getFilter writes
        // straight into these widgets.
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // A new database helper is created each time the view is built.
        db = new SqliteOpenHalper(getActivity());
        fastSave = FastSave.getInstance();
        // Makes the Intercom launcher visible while this screen is shown.
        io.intercom.android.sdk.Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        edtSearch = view.findViewById(R.id.edtSearch);
        imgSearch = view.findViewById(R.id.imgSearch);
        imgFilter = view.findViewById(R.id.imgFilter);
        txtChallSubcategory = view.findViewById(R.id.txtChallSubcategory);
        txtChallCategoryTitle = view.findViewById(R.id.txtChallCategoryTitle);
        txtSubcategory = view.findViewById(R.id.txtSubcategory);
        txtCategoryTitle = view.findViewById(R.id.txtCategoryTitle);
        txtVerticals = view.findViewById(R.id.txtVerticals);
        txtIndustry = view.findViewById(R.id.txtIndustry);
        txtType = view.findViewById(R.id.txtType);
        txtStatus = view.findViewById(R.id.txtStatus);
        txtRecentSearches = view.findViewById(R.id.txtRecentSearches);
        rvSerach = view.findViewById(R.id.rvSerach);
        rvSearchResults = view.findViewById(R.id.rvSerachResults);
        relLayRecentSearch = view.findViewById(R.id.relLayRecentSearch);
        imgFilterSearch = view.findViewById(R.id.imgFilterSearch);
        lineFilter1 = view.findViewById(R.id.lineFilter1);
        txtChallenge = view.findViewById(R.id.txtChallenge);
        txtProfile = view.findViewById(R.id.txtProfile);
        txtLab = view.findViewById(R.id.txtLab);
        txtProject = view.findViewById(R.id.txtProject);
        layFilter = view.findViewById(R.id.layFilter);
        txtApplyFilter = view.findViewById(R.id.txtApplyFilter);
        txtResetFilter = view.findViewById(R.id.txtResetFilter);
        layFilterApply = view.findViewById(R.id.layFilterApply);
        rlLabFilter = view.findViewById(R.id.rlLabFilter);
        rlChallengeFilter = view.findViewById(R.id.rlChallengeFilter);
        rlProfileFilter = view.findViewById(R.id.rlProfileFilter);
        rlProjectFilter = view.findViewById(R.id.rlProjectFilter);
        txtStage = view.findViewById(R.id.txtStage);
        edtLocation = view.findViewById(R.id.edtLocation);
        txtTypeData = view.findViewById(R.id.txtTypeData);
        txtStatusData = view.findViewById(R.id.txtStatusData);
        txtIndustryData = view.findViewById(R.id.txtIndustryData);
        txtVerticalsData = view.findViewById(R.id.txtVerticalsData);
        rlStage = view.findViewById(R.id.rlStage);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtUsername = view.findViewById(R.id.edtUsername);
        txtCategory = view.findViewById(R.id.txtCategory);
        txtSubCategoryData = view.findViewById(R.id.txtSubCategoryData);
        edtLocationSearch = view.findViewById(R.id.edtLocationSearch);
        txtChallCategory = view.findViewById(R.id.txtChallCategory);
        txtChallSubCategoryData = view.findViewById(R.id.txtChallSubCategoryData);
        recentSearchArrayList = new ArrayList<>();
        fastSave = FastSave.getInstance();
        // The user name and id read here form the key for this user's recent searches.
        userName = FastSave.getInstance().getString(Constant.USERNAME);
        userId = FastSave.getInstance().getLong(Constant.USERID);

        // Tells whether a filter was applied in an earlier session.
        isSetFilter = fastSave.getBoolean("is_search_filter_set");

        // If no filter has been applied yet, the widgets' current text and ids are saved first.
        // That way the getFilter call just below reads keys that have been written, instead of
        // keys that were never saved.
        if (!isSetFilter)
            setDefaultFilter();

        // Restores the saved filter into the widgets and fields. The location text watchers are
        // attached further down, so the setText calls made here do not reach them.
        getFilter();
            // Loads this user's recent searches into the list that shows while the search box is
            // empty.
            recentSearchArrayList = db.getSearchItems(userName + "_" + userId);
            recentSearchAdapter = new RecentSearchAdapter(getActivity(), recentSearchArrayList, SearchFragment.this);
            rvSerach.setAdapter(recentSearchAdapter);
            // The lab tab is selected each time the view is created, which matches the starting
            // value of filterType.
            setActiveFilter("lab");
            txtLab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveFilter("lab");
                }
            });
            txtChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveFilter("challenge");
                }
            });
            txtProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveFilter("profile");
                }
            });
            txtProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setActiveFilter("project");

                }
            });
            // Apply copies the profile email and username out of their edit texts. The other tabs'
            // values are already in fields: dialogs set them through selectProjectData and
            // autocomplete sets the locations. The switch uses filterType, so the profile tab
            // matches the "user" case.
            txtApplyFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (filterType) {
                        case "challenge":
                            break;
                        case "lab":
                            break;
                        case "user":
                            email = edtEmail.getText().toString().trim();
                            username = edtUsername.getText().toString();
                            break;
                        case "project":
                            break;

                    }
                    relLayRecentSearch.setVisibility(View.VISIBLE);
                    layFilterApply.setVisibility(View.GONE);
                    // true selects filtered mode, so getGlobalSerch sends type=filterType plus
                    // that tab's non-default values.
                    loadGlobleFirstPage(true);
                    DashboardActivity.txtTitle.setText("Search");
                    rvSearchResults.setVisibility(View.VISIBLE);
                    rvSerach.setVisibility(View.GONE);
                    // Saving has to come before restoring: setDefaultFilter writes the applied
                    // values, then getFilter reads them back. getFilter also geocodes both saved
                    // locations again on background threads. In the reverse order, the older
                    // stored values would overwrite the choices just applied.
                    isSetFilter = true;
                    fastSave.saveBoolean("is_search_filter_set", true);
                    setDefaultFilter();
                    getFilter();
                }
            });
            // Reset clears every filter field and widget to its default text, saves that cleared
            // state, and then runs an unfiltered search. Clearing the address fields to "" also
            // turns off the location parameters in getGlobalSerch.
            txtResetFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DashboardActivity.txtTitle.setText("Search");
                    challSubCategory = "0";
                    challCategory = "0";
                    category = "0";
                    subCategory = "0";
                    location = "";
                    email = "";
                    username = "";
                    stage = "0";
                    status = "0";
                    type = "0";
                    industry = "0";
                    verticals = "0";
                    txtCategory.setText("Any");
                    txtSubCategoryData.setText("Any");
                    txtChallCategory.setText("Any");
                    txtChallSubCategoryData.setText("Any");
                    txtStage.setText("Select Stage");
                    txtStatusData.setText("Select Status");
                    txtTypeData.setText("Select Type");
                    txtIndustryData.setText("Select Industry");
                    txtVerticalsData.setText("Select Verticals");
                    edtEmail.setText("");
                    edtUsername.setText("");
                    edtLocation.setText("");
                    edtLocationSearch.setText("");
                    lab_address = "";
                    lab_lat = 0.0;
                    lab_long = 0.0;
                    user_address = "";
                    user_lat = 0.0;
                    user_long = 0.0;
                    relLayRecentSearch.setVisibility(View.VISIBLE);
                    layFilterApply.setVisibility(View.GONE);
                    // Clearing the flag means the next onCreateView calls setDefaultFilter before
                    // getFilter, just as on first use.
                    isSetFilter = false;
                    fastSave.saveBoolean("is_search_filter_set", false);
                    setDefaultFilter();
                    // false selects unfiltered mode: the request sends type "all" and the keyword
                    // only.
                    loadGlobleFirstPage(false);

                }
            });
            // Opening the panel calls getFilter, which reloads the saved values. Any edits made
            // since the last apply or reset are discarded. Without a connection the panel stays
            // closed and a toast is shown.
            imgFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Utility.checkInternetConnection(getActivity())) {
                        relLayRecentSearch.setVisibility(View.GONE);
                        layFilterApply.setVisibility(View.VISIBLE);
                        DashboardActivity.txtTitle.setText("Search Filters");
                        getFilter();
                    } else
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            });

            // Switches to the results list even when the box is empty. A search runs only for
            // non-empty text, and that text is first saved to recent searches.
            imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkInternetConnection(getActivity())) {

                        rvSearchResults.setVisibility(View.VISIBLE);
                        rvSerach.setVisibility(View.GONE);
                        if (edtSearch.getText().length() > 0) {
                            setSearchItem(edtSearch.getText().toString());
                            loadGlobleFirstPage(false);
                        }
                    } else
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            });
            // Reacts to every edit. Empty text brings back the recent list. More than two
            // characters starts a new first-page search on each keystroke. One or two characters
            // change nothing. Typing "abcd" therefore sends two searches, one at "abc" and one at
            // "abcd".
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals("")) {
                        rvSerach.setVisibility(View.VISIBLE);
                        rvSearchResults.setVisibility(View.GONE);

                    } else if (s.length() > 2) {
                        loadGlobleFirstPage(false);
                        rvSearchResults.setVisibility(View.VISIBLE);
                        rvSerach.setVisibility(View.GONE);
                    }
                }
            });
            // The keyboard's search action is handled by onEditorAction.
            edtSearch.setOnEditorActionListener(this);

            // Each filter row and its label open the same dialog. The title string given here
            // comes back as the type argument of selectProjectData, so it must match one of that
            // method's case labels exactly.
            rlStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Stage");
                }
            });
            txtStatusData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Status");
                }
            });
            txtStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Status");
                }
            });

            txtTypeData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Type");
                }
            });
            txtType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Type");
                }
            });

            txtIndustryData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Industry");
                }
            });
            txtIndustry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Industry");
                }
            });
            txtVerticalsData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Verticals");
                }
            });
            txtVerticals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Verticals");
                }
            });
            txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Category");
                }
            });
            txtCategoryTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Category");
                }
            });
            txtSubCategoryData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("SubCategory");
                }
            });
            txtSubcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("SubCategory");
                }
            });
            txtChallCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Challenge Category");
                }
            });
            txtChallCategoryTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Challenge Category");
                }
            });
            txtChallSubCategoryData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Challenge SubCategory");
                }
            });
            txtChallSubcategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogData("Challenge SubCategory");
                }
            });

        // Must be created before getCategorySubCAtegoryListing and getProjectData run below,
        // because both show a progress dialog through it.
        messageUtil = new MessageUtil(getActivity());
        // The dropdown filters after 3 typed characters. Touching the field sets the threshold
        // back to 3, undoing the value of 1000 set when a prediction is picked.
        edtLocation.setThreshold(3);
        edtLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtLocation.setThreshold(3);

                return false;
            }
        });
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Four or more characters ask for place predictions for the lab field (pos 1). The
                // request is skipped while getFilter is setting text.
                if (s.length() > 3 && !isRestoringFilter) {
                    getPlacesSelection(s.toString(), 1);

                }

            }
        });
        edtLocation.setOnItemClickListener(mAutocompleteAddressClickListener);
        // Same setup as the lab field, but for the profile location field.
        edtLocationSearch.setThreshold(3);
        edtLocationSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtLocationSearch.setThreshold(3);
                return false;
            }
        });
        edtLocationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Four or more characters ask for predictions for the profile field (pos 2), again
                // only when no restore is in progress.
                if (s.length() > 3 && !isRestoringFilter) {
                    getPlacesSelection(s.toString(), 2);

                }

            }
        });
        // Picking a profile prediction goes to the user-address listener, which fills the user_*
        // fields.
        edtLocationSearch.setOnItemClickListener(mAutocompleteUserAddressClickListener);
        // Asks for category data, whose success callback also calls getProjectData. getProjectData
        // is also called directly on the next line.
        getCategorySubCAtegoryListing();
        getProjectData();
        return view;
    }

    /**
     * Replaced with a new adapter on every successful prediction response.
     */
    private AutoCompleteAdapter adapter;

    /**
     * Requests place predictions for query, sending the places key stored in FastSave. pos chooses
     * which field gets the dropdown: 1 is the lab location, any other value is the profile
     * location. Nothing is sent without a connection. A response whose status is not "OK", or a
     * failed call, leaves the dropdown as it was.
     */
    private void getPlacesSelection(String query, final int pos) {
        if (Utility.checkInternetConnection(getActivity())) {

            RetrofitClient.getPlaceInterface().getplacesLocationList(query, "10", fastSave.getString(Constant.KEY_SECRET_PLACE)).enqueue(new retrofit2.Callback<PlaceLocationResponse>() {
                @Override
                public void onResponse(Call<PlaceLocationResponse> call, retrofit2.Response<PlaceLocationResponse> response) {
                    if (response.body() != null && "OK".equalsIgnoreCase(response.body().getStatus())) {
                        // Both click listeners index into this shared list by position. The list
                        // must therefore be the one behind the adapter the tapped field is
                        // showing, which means the latest response.
                        predictionArrayList = response.body().getPredictions();
                        adapter = new AutoCompleteAdapter(getActivity(), R.layout.layout_spinner_item, R.id.txtItem, predictionArrayList);

                        if (pos == 1) {
                            edtLocation.showDropDown();
                            edtLocation.setAdapter(adapter);
                            adapter.getFilter().filter(null);
                            edtLocation.requestFocus();
                            edtLocation.showDropDown();
                        } else {
                            edtLocationSearch.showDropDown();
                            edtLocationSearch.setAdapter(adapter);
                            adapter.getFilter().filter(null);
                            edtLocationSearch.requestFocus();
                            edtLocationSearch.showDropDown();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlaceLocationResponse> call, Throwable t) {

                }
            });
        }
    }

    private ArrayList<PlaceLocationResponse.Prediction> predictionArrayList;
    /**
     * Handles a tap on a lab location prediction. Raising the threshold to 1000 before setText
     * stops the widget's own filtering from reopening the list for the text just set. lab_address
     * is set at once, but the coordinates stay at their old values until the background geocode
     * posts new ones.
     */
    private AdapterView.OnItemClickListener mAutocompleteAddressClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Utility.hideKeyboard(getActivity());
            edtLocation.setThreshold(1000);
            edtLocation.setText(predictionArrayList.get(position).getDescription());
            lab_address = predictionArrayList.get(position).getDescription();
            edtLocation.requestFocus();
            edtLocation.dismissDropDown();
            // Sets the threshold back to 3 on the next touch, so typing will show predictions
            // again.
            edtLocation.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    edtLocation.setThreshold(3);
                    return false;
                }
            });
            // Geocoder lookups block, so they run on a new thread. getLocationFromAddress stores
            // the result in lab_* or user_* according to filterType when the lookup finishes, not
            // according to which field was tapped.
            new Thread(() ->
                    getLocationFromAddress(getActivity(), predictionArrayList.get(position).getDescription())
            ).start();


        }
    };

    /**
     * The profile field's version of the lab listener. It sets user_address at once and geocodes
     * the description on a new thread.
     */
    private AdapterView.OnItemClickListener mAutocompleteUserAddressClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Utility.hideKeyboard(getActivity());
            edtLocationSearch.setThreshold(1000);
            edtLocationSearch.setText(predictionArrayList.get(position).getDescription());
            user_address = predictionArrayList.get(position).getDescription();
            edtLocationSearch.requestFocus();
            edtLocationSearch.dismissDropDown();
            edtLocationSearch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    edtLocationSearch.setThreshold(3);
                    return false;
                }
            });

            // The geocode result is written into user_* only if filterType is "user" at the time
            // the posted runnable runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocationFromAddress(getActivity(), predictionArrayList.get(position).getDescription());
                }
            }).start();
        }
    };


    /**
     * One of "lab", "challenge", "user" or "project". The profile tab maps to "user". That value
     * is sent as the type parameter and matched by every switch on filterType.
     */
    String filterType = "lab";

    /**
     * Resets all four tab labels to the normal color, then highlights the chosen tab, shows only
     * its filter panel and sets filterType. An unknown name leaves every tab uncolored and the
     * panels as they were.
     */
    public void setActiveFilter(String filter) {
        txtLab.setTextColor(getActivity().getResources().getColor(R.color.app_text));
        txtChallenge.setTextColor(getActivity().getResources().getColor(R.color.app_text));
        txtProfile.setTextColor(getActivity().getResources().getColor(R.color.app_text));
        txtProject.setTextColor(getActivity().getResources().getColor(R.color.app_text));

        switch (filter) {
            case "lab":
                txtLab.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.VISIBLE);
                rlChallengeFilter.setVisibility(View.GONE);
                rlProfileFilter.setVisibility(View.GONE);
                rlProjectFilter.setVisibility(View.GONE);
                filterType = "lab";
                break;
            case "challenge":
                txtChallenge.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.GONE);
                rlChallengeFilter.setVisibility(View.VISIBLE);
                rlProfileFilter.setVisibility(View.GONE);
                rlProjectFilter.setVisibility(View.GONE);
                filterType = "challenge";
                break;
            case "profile":
                txtProfile.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.GONE);
                rlChallengeFilter.setVisibility(View.GONE);
                rlProfileFilter.setVisibility(View.VISIBLE);
                rlProjectFilter.setVisibility(View.GONE);
                filterType = "user";

                break;
            case "project":
                txtProject.setTextColor(getActivity().getResources().getColor(R.color.app_green));
                rlLabFilter.setVisibility(View.GONE);
                rlChallengeFilter.setVisibility(View.GONE);
                rlProfileFilter.setVisibility(View.GONE);
                rlProjectFilter.setVisibility(View.VISIBLE);
                filterType = "project";

                break;
            default:
                break;
        }
    }

    /**
     * Stores the term under this user's key, then reads the whole list back and builds a new
     * adapter, so the recent list shows the database contents.
     */
    public void setSearchItem(String item) {
        db.addSearchItem(item, userName + "_" + userId);
        recentSearchArrayList = db.getSearchItems(userName + "_" + userId);
        recentSearchAdapter = new RecentSearchAdapter(getActivity(), recentSearchArrayList, this);
        rvSerach.setAdapter(recentSearchAdapter);
    }

    // Get Globle
    public void getGlobalSerch(final boolean isWithFileter, int page, final String callPage) {
        // Builds the request for one page. isWithFileter chooses between type "all" and the active
        // tab's filters. callPage is "first" (start a new list) or "next" (append a page). Nothing
        // is sent without a connection.
        VLogger.infoLog("-->Search<--");
        if (Utility.checkInternetConnection(getActivity())) {

            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            // Unfiltered mode sends only page, type "all" and the trimmed keyword, whatever
            // filters are stored.
            if (!isWithFileter) {
                params.put("type", "all");
                params.put("keyword", edtSearch.getText().toString().trim());
            } else {
                params.put("type", filterType);
                params.put("keyword", edtSearch.getText().toString().trim());

                // Only values that differ from their defaults are added. For example, a lab search
                // with category "5", subCategory "0" and an empty lab_address sends page,
                // type=lab, keyword and category_id=5.
                switch (filterType) {
                    case "challenge":
                        if (!challCategory.equals("0"))
                            params.put("category_id", challCategory);
                        if (!challSubCategory.equals("0"))
                            params.put("sub_category_id", challSubCategory);
                        break;
                    case "lab":
                        if (!category.equals("0"))
                            params.put("category_id", category);
                        if (!subCategory.equals("0"))
                            params.put("sub_category_id", subCategory);
                        // The location and its coordinates are sent together, and only when an
                        // address is set. If geocoding has not finished, the coordinates are still
                        // the previous values, which start at 0.0.
                        if (lab_address.length() > 0) {
                            params.put("location", lab_address);
                            params.put("latitude", lab_lat.toString());
                            params.put("longitude", lab_long.toString());
                        }
                        break;
                    case "project":
                        // The project filters use the parameter names stage, status, project_type,
                        // industry and verticals, and each one is left out while it is "0".
                        if (!stage.equals("0"))
                            params.put("stage", stage);
                        if (!status.equals("0"))
                            params.put("status", status);
                        if (!type.equals("0"))
                            params.put("project_type", type);
                        if (!industry.equals("0"))
                            params.put("industry", industry);
                        if (!verticals.equals("0"))
                            params.put("verticals", verticals);
                        break;
                    case "user":
                        // For the user type, the keyword is replaced with the untrimmed text, so
                        // any spaces around it are sent as typed.
                        params.put("keyword", edtSearch.getText().toString());
                        if (username.length() > 0)
                            params.put("username", username);
                        if (email.length() > 0)
                            params.put("email", email);
                        if (user_address.length() > 0) {
                            params.put("location", user_address);
                            params.put("latitude", user_lat.toString());
                            params.put("longitude", user_long.toString());
                        }


                        break;
                }
            }


            // Sent asynchronously. The Retrofit 1 callbacks run on the main thread, which is where
            // they touch the views and paging fields.
            RetrofitClient.getInstance().getmRestClient().getGlobalSearch(params, new Callback<AllExplorerResponse>() {
                @Override
                public void success(AllExplorerResponse filter, Response response) {

                    // A "next" response first removes the loading footer left by the previous
                    // page, and clears isLoading so the scroll listener can fire again.
                    if (callPage.equals("next")) {
                        searchResultAdapter.removeLoadingFooter();
                        isLoading = false;
                    }

                    // A "first" response starts from an empty list, so old results are not mixed
                    // with the new search.
                    if (callPage.equals("first"))
                        dataArrayList = new ArrayList<>();

                    if (filter.getStatus().equals("success")) {
                        TOTAL_PAGES = filter.getTotalPage();
                        // Items are appended in the order the server returns them.
                        if (filter.getData().size() > 0) {
                            for (int i = 0; i < filter.getData().size(); i++) {
                                dataArrayList.add(filter.getData().get(i));
                            }
                        }
                        // The adapter and layout manager are built only for the first page. Later
                        // pages are added to dataArrayList and depend on the adapter built from it
                        // on the first page.
                        if (callPage.equals("first")) {
                            searchResultAdapter = new SearchResultAdapter(getActivity(), dataArrayList);
                            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            rvSearchResults.setLayoutManager(linearLayoutManager);
                            rvSearchResults.setAdapter(searchResultAdapter);
                        }
                        // When there are no results, the recent-searches list is shown instead of
                        // an empty results list.
                        if (dataArrayList.size() == 0) {
                            rvSearchResults.setVisibility(View.GONE);
                            rvSerach.setVisibility(View.VISIBLE);
                        }

                        // A footer is shown while currentPage < TOTAL_PAGES - 1. For example, with
                        // TOTAL_PAGES 3, pages 0 and 1 show a footer and page 2 sets isLastPage.
                        if (currentPage < TOTAL_PAGES - 1) searchResultAdapter.addLoadingFooter();
                        else isLastPage = true;

                        // Old listeners are removed first, so only one pagination listener is
                        // active. Each successful response installs a new one that holds that
                        // call's isWithFileter.
                        rvSearchResults.clearOnScrollListeners();
                        rvSearchResults.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
                            @Override
                            protected void loadMoreItems() {
                                // Sets isLoading and moves to the next page right away, then waits
                                // 1000 ms before asking for it. Because isLoading is already true,
                                // further scrolling during the wait does nothing.
                                isLoading = true;
                                currentPage += 1;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getGlobalSerch(isWithFileter, currentPage, "next");
                                    }
                                }, 1000);
                            }

                            @Override
                            public int getTotalPageCount() {
                                return TOTAL_PAGES;
                            }

                            @Override
                            public boolean isLastPage() {
                                return isLastPage;
                            }

                            @Override
                            public boolean isLoading() {
                                return isLoading;
                            }
                        });


                    } else if (filter.getStatus().equalsIgnoreCase("fail")) {
                        // A "fail" status shows a message asking the user to log in again. The
                        // result list is left unchanged.
                        getMessageUtil().showErrorToast("Please logout and login again.");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed "next" call moves currentPage back by one, so the next scroll asks
                    // for the same page again.
                    if (callPage.equals("next")) {
                        isLoading = false;
                        currentPage -= 1;
                    }
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    private Dialog projectDataDialog;

    /**
     * Loads the five project filter lists behind a progress dialog. The casts assume the model's
     * getters return ArrayList instances; any other List type throws ClassCastException here. A
     * non-success status leaves the lists as they were.
     */
    public void getProjectData() {
        VLogger.infoLog("-->GET PROJECT DATA<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());

            RetrofitClient.getInstance().getmRestClient().getProjectData(new Callback<CommonProjectData>() {
                @Override
                public void success(CommonProjectData filter, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (filter.getStatus().equalsIgnoreCase("success")) {
                        stageArrayList = (ArrayList<CommonProjectData.Data.ProjectStage>) filter.getData().getProjectStage();
                        statusArrayList = (ArrayList<CommonProjectData.Data.ProjectStatus>) filter.getData().getProjectStatus();
                        typeArrayList = (ArrayList<CommonProjectData.Data.ProjectType>) filter.getData().getProjectType();
                        industryArrayList = (ArrayList<CommonProjectData.Data.ProjectIndustry>) filter.getData().getProjectIndustry();
                        verticalArrayList = (ArrayList<CommonProjectData.Data.ProjectVertical>) filter.getData().getProjectVerticals();
                    }
                }

                @Override
                public void failure(retrofit.RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Loads the lab and challenge category and subcategory lists behind a progress dialog. On
     * success it calls getProjectData, so the project lists are requested again after the
     * categories arrive.
     */
    public void getCategorySubCAtegoryListing() {
        VLogger.infoLog("-->GET DATA<--");

        if (Utility.checkInternetConnection(getActivity())) {

            messageUtil.showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getFilterData(new Callback<GetFilterResponse>() {
                @Override
                public void success(GetFilterResponse getFilterResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (getFilterResponse.getStatus().equalsIgnoreCase("success")) {
                        categoryArrayList = (ArrayList<GetFilterResponse.Data.Category>) getFilterResponse.getData().getCategory();
                        subCategoryArrayList = (ArrayList<GetFilterResponse.Data.SubCategory>) getFilterResponse.getData().getSubCategory();
                        getProjectData();

                    }
                }

                @Override
                public void failure(retrofit.RetrofitError error) {
                    // A failure shows the error message in a dialog.
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in projectDataDialog so selectProjectData can
     * dismiss it. The adapter receives every list plus the title, and reports the user's choice
     * back through this fragment.
     */
    public void showDialogData(String title) {
        projectDataDialog = new Dialog(getActivity());
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);
        SearchFilterAdapter searchFilterAdapter = new SearchFilterAdapter(
                getActivity(),
                stageArrayList,
                statusArrayList,
                typeArrayList,
                industryArrayList,
                verticalArrayList, title,
                this, categoryArrayList, subCategoryArrayList);
        rvPRojectData.setAdapter(searchFilterAdapter);
        // The title also serves as the type key the adapter passes back, so only the label gets
        // the "Select " prefix.
        txtTitle.setText("Select " + title);
        projectDataDialog.show();
        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
    }

    @Override
    public void selectProjectData(String type, String value, String title) {
        projectDataDialog.dismiss();

        switch (type) {
            case "Stage":
                stage = value;
                txtStage.setText(title);
                break;
            case "Status":
                status = value;
                txtStatusData.setText(title);
                break;
            case "Type":
                // this.type is needed because the parameter named type hides the field.
                this.type = value;
                txtTypeData.setText(title);
                break;
            case "Industry":
                industry = value;
                txtIndustryData.setText(title);
                break;
            case "Verticals":
                verticals = value;
                txtVerticalsData.setText(title);
                break;
            case "Category":
                category = value;
                txtCategory.setText(title);
                break;
            case "SubCategory":
                subCategory = value;
                txtSubCategoryData.setText(title);
                break;
            case "Challenge Category":
                challCategory = value;
                txtChallCategory.setText(title);
                break;
            case "Challenge SubCategory":
                challSubCategory = value;
                txtChallSubCategoryData.setText(title);
                break;

        }
    }


    @Override
    public void searchFilter(String search) {
        edtSearch.setText(search);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedAddress = (String) parent.getItemAtPosition(position);

        switch (filterType) {
            case "challenge":
                break;
            case "lab":

                // Uses the helper from Utility, not this class's getLocationFromAddress, so the
                // result is written directly here and no runnable is posted.
                LatLng latLng = Utility.getLocationFromAddress(getActivity(), selectedAddress);
                if (latLng != null) {
                    lab_address = selectedAddress;
                    lab_lat = latLng.latitude;
                    lab_long = latLng.longitude;
                }

                break;
            case "user":

                latLng = Utility.getLocationFromAddress(getActivity(), selectedAddress);
                if (latLng != null) {
                    user_address = selectedAddress;
                    user_lat = latLng.latitude;
                    user_long = latLng.longitude;
                }

                break;
            case "project":
                break;

        }
    }

    /*
            Get Location
     */
    public static ArrayList<String> autocomplete(String input) {
        // Runs a blocking HTTP request and returns the place descriptions. On Android it must not
        // be called on the main thread. It returns null when the URL or connection fails, or when
        // parsing fails before the list is built.
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);
            // The input is URL-encoded as UTF-8, so spaces and symbols are sent safely inside the
            // query string.
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));
            URL url = new URL(sb.toString());

            // Prints only the base path, so the query string and its parameters are not printed.
            System.out.println("URL: " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Reads the response in 1024-character chunks and appends exactly the count read, so
            // the last, partial chunk adds no stray characters.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return resultList;
        } catch (IOException e) {
            return resultList;
        } finally {
            // This runs even when a catch block has already returned, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // getJSONArray throws JSONException if "predictions" is missing, and the method then
            // returns null.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            // If the third entry has no description, the exception stops the loop and the list
            // with the first two descriptions is returned.
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
        }
        return resultList;
    }

    /**
     * Saves the widgets' current text and the id fields under fixed keys, which getFilter reads
     * back under the same names. Coordinates and address fields are not saved; getFilter works
     * them out again from the saved location text.
     */
    public void setDefaultFilter() {

        fastSave.saveString("lab_category", txtCategory.getText().toString());
        fastSave.saveString("lab_category_id", category);
        fastSave.saveString("lab_sub_category", txtSubCategoryData.getText().toString());
        fastSave.saveString("lab_sub_category_id", subCategory);
        fastSave.saveString("lab_location", edtLocation.getText().toString());

        fastSave.saveString("challenge_category", txtChallCategory.getText().toString());
        fastSave.saveString("challenge_category_id", challCategory);
        fastSave.saveString("challenge_sub_category", txtChallSubCategoryData.getText().toString());
        fastSave.saveString("challenge_sub_category_id", challSubCategory);

        fastSave.saveString("profile_email", edtEmail.getText().toString());
        fastSave.saveString("profile_uname", edtUsername.getText().toString());
        fastSave.saveString("profile_location", edtLocationSearch.getText().toString());

        fastSave.saveString("project_stage", txtStage.getText().toString());
        fastSave.saveString("project_stage_id", stage);
        fastSave.saveString("project_status", txtStatusData.getText().toString());
        fastSave.saveString("project_status_id", status);
        fastSave.saveString("project_type", txtTypeData.getText().toString());
        fastSave.saveString("project_type_id", type);
        fastSave.saveString("project_industry", txtIndustryData.getText().toString());
        fastSave.saveString("project_industry_id", industry);
        fastSave.saveString("project_verticals", txtVerticalsData.getText().toString());
        fastSave.saveString("project_verticals_id", verticals);

    }

    // Restores the saved filter values and resolves saved locations to coordinates
    public void getFilter() {

        // Set before any setText below, so the location watchers skip their prediction requests.
        // These setText calls run on the main thread, so the flag covers them all before it is
        // cleared at the end.
        isRestoringFilter = true;
        txtCategory.setText(fastSave.getString("lab_category"));
        category = fastSave.getString("lab_category_id");
        txtSubCategoryData.setText(fastSave.getString("lab_sub_category"));
        subCategory = fastSave.getString("lab_sub_category_id");
        edtLocation.setText(fastSave.getString("lab_location"));
        // Read into a final local so the worker thread can use it. Geocoding is skipped entirely
        // when the stored value is null.
        final String labLocation = fastSave.getString("lab_location");
        if (labLocation != null) {
            // The activity is fetched here, and the worker uses it both to geocode and to post the
            // result back.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty location gives null without a lookup, which leads to the clearing
                    // branch below.
                    final LatLng lat = labLocation.length() > 0 ? Utility.getLocationFromAddress(activity, labLocation) : null;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the field text has changed since the restore (the user typed or
                            // picked a place), this result is stale and is dropped, so it cannot
                            // overwrite the newer choice.
                            if (!edtLocation.getText().toString().equals(labLocation))
                                return;
                            lab_address = labLocation;
                            if (lat != null) {
                                lab_lat = lat.latitude;
                                lab_long = lat.longitude;
                            } else {
                                lab_address = "";
                                lab_long = 0.0;
                                lab_lat = 0.0;
                                edtLocation.setText("");
                            }
                        }
                    });
                }
            }).start();
        }

        // The challenge fields have no location, so they are restored with no background work.
        txtChallCategory.setText(fastSave.getString("challenge_category"));
        challCategory = fastSave.getString("challenge_category_id");
        txtChallSubCategoryData.setText(fastSave.getString("challenge_sub_category"));
        challSubCategory = fastSave.getString("challenge_sub_category_id");

        edtEmail.setText(fastSave.getString("profile_email"));
        edtUsername.setText(fastSave.getString("profile_uname"));
        edtLocationSearch.setText(fastSave.getString("profile_location"));
        // The profile location goes through the same steps as the lab location, but writes into
        // the user_* fields.
        final String profileLocation = fastSave.getString("profile_location");
        if (profileLocation != null) {
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final LatLng lat = profileLocation.length() > 0 ? Utility.getLocationFromAddress(activity, profileLocation) : null;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if the profile field no longer shows the text that
                            // was restored.
                            if (!edtLocationSearch.getText().toString().equals(profileLocation))
                                return;
                            user_address = profileLocation;
                            if (lat != null) {
                                user_lat = lat.latitude;
                                user_long = lat.longitude;
                            } else {
                                user_address = "";
                                user_long = 0.0;
                                user_lat = 0.0;
                                edtLocationSearch.setText("");
                            }
                        }
                    });
                }
            }).start();
        }

        // The project labels and ids are restored in pairs. getGlobalSerch reads the ids, and the
        // labels are what the dialogs display.
        txtStage.setText(fastSave.getString("project_stage"));
        stage = fastSave.getString("project_stage_id");
        txtStatusData.setText(fastSave.getString("project_status"));
        status = fastSave.getString("project_status_id");
        txtTypeData.setText(fastSave.getString("project_type"));
        type = fastSave.getString("project_type_id");
        txtIndustryData.setText(fastSave.getString("project_industry"));
        industry = fastSave.getString("project_industry_id");
        txtVerticalsData.setText(fastSave.getString("project_verticals"));
        verticals = fastSave.getString("project_verticals_id");
        // Cleared only after every synchronous setText above. The background geocodes may finish
        // later, but they set text only to "" or leave it unchanged.
        isRestoringFilter = false;

    }

    /**
     * A non-empty address is what makes getGlobalSerch send the location, latitude and longitude
     * for that tab.
     */
    private String lab_address = "", user_address = "";
    private boolean isRestoringFilter = false;
    /**
     * Boxed Doubles. toString() gives the text sent to the server, for example "0.0" before any
     * geocode.
     */
    private Double lab_lat = 0.0, lab_long = 0.0;
    private Double user_lat = 0.0, user_long = 0.0;

    /**
     * Runs on the worker threads started by the autocomplete listeners. It asks Geocoder for up to
     * 5 matches and uses the first. It returns null when there is no match, and also after an
     * IOException, which is printed. The coordinates are also stored into lab_* or user_* through
     * a runnable posted to the main thread.
     */
    public LatLng getLocationFromAddress(Context context, final String strAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;
        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }

            // final so the posted runnable can read it.
            final Address location = address.get(0);

            // Posted to the main thread so these fields are written on the same thread that reads
            // them when a request is built. The runnable reads filterType when it runs, and does
            // nothing for the challenge and project tabs.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (filterType) {
                        case "lab":
                            lab_address = strAddress;
                            lab_lat = location.getLatitude();
                            lab_long = location.getLongitude();

                            break;
                        case "user":
                            user_address = strAddress;
                            user_lat = location.getLatitude();
                            user_long = location.getLongitude();
                            break;
                    }
                }
            });
            latLng = new LatLng(location.getLatitude(), location.getLongitude());


        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return latLng;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            Utility.hideKeyboard(getActivity());

            rvSearchResults.setVisibility(View.VISIBLE);
            rvSerach.setVisibility(View.GONE);
            if (edtSearch.getText().length() > 0) {
                setSearchItem(edtSearch.getText().toString());
                loadGlobleFirstPage(false);
            }
            handled = true;
        }
        return handled;
    }

    private void loadGlobleFirstPage(boolean isProject) {
        // Resets the paging state before the request, so the new scroll listener starts from page
        // 0 and is not blocked by a previous last-page flag. The boolean is passed on as the
        // filtered-mode switch.
        currentPage = PAGE_START;
        isLastPage = false;
        getGlobalSerch(isProject, PAGE_START, "first");

    }

    private void loadGlobleNextPage(boolean isProject) {
        // Asks for currentPage as it is, without increasing it.
        getGlobalSerch(isProject, currentPage, "next");

    }
}
