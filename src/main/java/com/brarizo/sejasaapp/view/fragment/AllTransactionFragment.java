/*
 * Shows the wallet transaction history as a list that loads one page at a time from the
 * history-balance API through Retrofit. onCreateView sets up the list, the adapter and a scroll
 * listener, then asks for the first page. Reaching the last row asks for currentPage again through
 * executeGetReview and getHistory. getHistory adds a placeholder row, and the callback removes it
 * and hands the page to setupAfterCallGetApi, which appends rows, advances currentPage and
 * switches between the list, loading and empty layouts. The scroll listener and the callbacks
 * share the isLoading and isLoadFirstTime flags, and a 401 reply sends the user to the login
 * screen.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.WalletTransactionAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.wallet.Response;
import com.brarizo.sejasaapp.model.v2.base.wallet.Transaction;
import com.brarizo.sejasaapp.model.v2.base.wallet.Transactions;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AllTransactionFragment extends Fragment {

    /**
     * View states passed to setupLayout; each one picks which of the three layouts is visible.
     */
    private static final String VIEW_STATE_IDLE = "IDLE";
    private static final String VIEW_STATE_LOADING = "LOADING";
    private static final String VIEW_STATE_DATA_EMPTY = "EMPTY";

    /**
     * Backing rows shared by every adapter this fragment creates, so rebuilding the adapter keeps
     * the rows already loaded; while a later page loads, its last entry is the placeholder row.
     */
    List<Transaction> list;
    private WalletTransactionAdapter adapter;
    /**
     * Next page to request; it starts at 1 and rises by one only after a page with rows arrives,
     * so an empty or failed page is asked for again on the next scroll.
     */
    private int currentPage = 1;
    /**
     * Set by the scroll listener and cleared by the callbacks, so the listener does not start
     * another request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * True until the first page with rows arrives; while it is true, an empty or failed answer
     * shows the empty layout instead of a toast.
     */
    private boolean isLoadFirstTime = true;

    RecyclerView rvOn;
    LinearLayout loadingLayout;
    LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle bdl){
        View view = inflater.inflate(R.layout.fragment_on_process_transaction, parent, false);
        list = new LinkedList<>();
        rvOn = view.findViewById(R.id.rv_on);
        loadingLayout = view.findViewById(R.id.layout_on_loading);
        emptyLayout = view.findViewById(R.id.layout_on_empty);
        // The adapter is given the same list instance, so it shows whatever is later added to or
        // removed from list, once notified.
        adapter = new WalletTransactionAdapter(getActivity(),list);

        rvOn.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOn.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        rvOn.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager =  (LinearLayoutManager)recyclerView.getLayoutManager();
                if(!isLoading) {
                    // Asks for more once the last row is fully visible; with 10 rows, position 9
                    // equals 10 minus 1 and page currentPage is requested.
                    if(layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition()==
                            list.size()-1) {
                        executeGetReview(currentPage);
                        adapter.setLoading(true);
                        isLoading = true;
                    }

                }
            }
        });

        // First request, made with the current value of currentPage, which starts at 1.
        executeGetReview(currentPage);
        return view;
    }

    /**
     * Calls getHistory after preparing the list. For page 1 or lower it rebuilds the adapter and
     * layout manager over the existing list, shows the loading layout only on the first load, and
     * sends 1 as the page.
     */
    private void executeGetReview(int page){
        adapter.setLoading(true);
        if(page <= 1) {
            if(isLoadFirstTime){
                setupLayout(VIEW_STATE_LOADING);
                adapter = new WalletTransactionAdapter(getActivity(), list);
                rvOn.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvOn.setAdapter(adapter);
            }else{
                adapter = new WalletTransactionAdapter(getActivity(), list);
                rvOn.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvOn.setAdapter(adapter);
            }
            // A page of 0 or below is sent as 1, so getHistory never requests a page under 1.
            page = 1;
        }
        getHistory(page);
    }

    /**
     * Shows exactly one of the list, loading and empty views for a known state; any other string
     * hides all three.
     */
    void setupLayout(String viewState){
        rvOn.setVisibility(viewState.equals(VIEW_STATE_IDLE)?View.VISIBLE:View.GONE);
        loadingLayout.setVisibility(viewState.equals(VIEW_STATE_LOADING)?View.VISIBLE:View.GONE);
        emptyLayout.setVisibility(viewState.equals(VIEW_STATE_DATA_EMPTY)?View.VISIBLE:View.GONE);
    }

    /**
     * Sends the asynchronous history request for one page with the mobile token, page, app version
     * name and push user id, and handles each outcome in the callback.
     */
    private void getHistory(int page){
        // A placeholder is added only when rows already exist, so the first load shows the loading
        // layout instead; the later removal of the last row relies on this row being last.
        if(list.size()>0){
            // placeholder row shown while the next page loads
            Transaction wd = new Transaction();
            wd.setTransaction_type("load");
            wd.setState_text("");
            wd.setState("");
            list.add(wd);
            adapter.notifyItemInserted(list.size()-1);
        }

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getActivity())).getHistoryBalance(SharedPreferenceUtil.getMobileToken(getActivity()),
                page, VersionUtil.getVersionName(getActivity()), SharedPreferenceUtil.getOneSignalUserId(getContext()))
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        // A 401 signs the user out: in release mode Intercom is logged out, the
                        // login screen is started, the server message is toasted and the
                        // activity's task stack is finished.
                        if (response.code() == 401) {
                            if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                                try {
                                    Intercom.client().logout();
                                } catch (Exception e) {
                                    Log.e("BaseActivity", "other Intercom error");
                                    e.printStackTrace();
                                }
                            }
                            Intent i = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.startActivity(i);
                            }
                            try {
                                // Reads the message field of the JSON error body; if the body is
                                // missing or is not JSON, the exception text is toasted instead.
                                JSONObject errorResponseBody = new JSONObject(response.errorBody().string());
                                String messageResponse = errorResponseBody.getString("message");
                                Toast.makeText(MainApplication.getAppContext(), messageResponse, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (activity != null) {
                                activity.finishAffinity();
                            }
                        } else {
                            if (response.isSuccessful()) {
                                // A successful reply can still carry an error text; it is toasted,
                                // and the placeholder and loading flags are cleared without
                                // changing currentPage.
                                if (response.body() != null && response.body().getError() != null) {
                                    Toast.makeText(MainApplication.getAppContext(), response.body().getError(), Toast.LENGTH_LONG).show();
                                    removeLoadingRow();
                                    adapter.setLoading(false);
                                    isLoading = false;
                                } else {
                                    if (response == null || response.body() == null) {
                                        setupAfterCallGetApi(null);
                                    } else {
                                        // An empty page shows the empty layout only on the first
                                        // load; later it only drops the placeholder, and the rows
                                        // already shown stay.
                                        if (response.body().getTransactions() != null && response.body().getTransactions().getAll() != null
                                                && response.body().getTransactions().getAll().isEmpty()) {
                                            // is empty
                                            if (isLoadFirstTime) {
                                                setupLayout(VIEW_STATE_DATA_EMPTY);
                                            }
                                            removeLoadingRow();
                                            adapter.setLoading(false);
                                        } else {
                                            // Drops the placeholder before the new rows are
                                            // appended; on a first load the list is empty and
                                            // nothing is removed.
                                            if (list.size() > 0) {
                                                list.remove(list.size() - 1);
                                                adapter.notifyItemRemoved(list.size());
                                            }
                                            setupAfterCallGetApi(response.body().getTransactions());
                                        }
                                    }
                                }
                            } else {
                                // HTTP errors other than 401 take the same path as a network
                                // failure: the placeholder is removed, then the null branch of
                                // setupAfterCallGetApi runs.
                                removeLoadingRow();
                                setupAfterCallGetApi(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        // Network or conversion failures are handled like an unsuccessful reply.
                        removeLoadingRow();
                        setupAfterCallGetApi(null);
                    }
                });
    }

    /**
     * Applies a loaded page, or null for a failure, to the list and the layouts, then clears both
     * loading flags.
     */
    private void setupAfterCallGetApi(Transactions transactions) {
        // Nothing is done once the fragment has left its activity.
        if (getActivity() == null) return;
        if(transactions != null) {
            if (transactions.getAll() != null) {
                // Example: a first page of 20 rows sets isLoadFirstTime to false, moves
                // currentPage from 1 to 2 and shows the list; scrolling to row 19 then asks for
                // page 2.
                if (transactions.getAll().size() > 0) {
                    isLoadFirstTime = false;
                    currentPage++;
                    setupLayout(VIEW_STATE_IDLE);
                    list.addAll(transactions.getAll());
                    adapter.setTransactionList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isLoadFirstTime) {
                        setupLayout(VIEW_STATE_DATA_EMPTY);
                    }
                }
            } else {
                // Missing data shows the empty layout before anything has loaded, and a toast
                // afterwards, so rows already on screen stay visible.
                if (isLoadFirstTime) {
                    setupLayout(VIEW_STATE_DATA_EMPTY);
                } else {
                    Toast.makeText(getActivity(), "Gagat memuat", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            if (isLoadFirstTime) {
                setupLayout(VIEW_STATE_DATA_EMPTY);
            } else {
                Toast.makeText(getActivity(), "Gagat memuat", Toast.LENGTH_SHORT).show();
            }
        }
        // Each path past the detach check ends here, which lets the scroll listener request again.
        adapter.setLoading(false);
        isLoading = false;
    }

    /**
     * Removes the last row, which is the placeholder whenever getHistory added one.
     */
    private void removeLoadingRow() {
        if (list.size() > 0) {
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
    }

}
