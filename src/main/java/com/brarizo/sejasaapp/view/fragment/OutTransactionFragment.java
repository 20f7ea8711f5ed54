/*
 * Lists outgoing wallet transactions in a paged RecyclerView, fetching one page per ApiService
 * request. onCreateView loads page 1, and scrolling to the last fully visible row asks for
 * currentPage. executeGetReview resets the adapter for page 1 and calls getHistory. The callback
 * of getHistory sends every outcome except a 401 or an empty page to setupAfterCallGetApi. The
 * list, currentPage, isLoading and isLoadFirstTime are shared by these steps, and setupLayout
 * switches between the list, loading and empty views.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.WalletTransactionAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v2.base.wallet.Transaction;
import com.brarizo.sejasaapp.model.v2.base.wallet.TransactionsResponse;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutTransactionFragment extends Fragment {
    private WalletTransactionAdapter adapter;
    RecyclerView rvOut;
    /**
     * Next page to request: it starts at 1 and grows by one after each page that returns rows, so
     * after pages 1 and 2 have loaded it is 3.
     */
    private int currentPage = 1;
    /**
     * Blocks new scroll-triggered requests until setupAfterCallGetApi clears it.
     */
    private boolean isLoading = false;
    /**
     * True until the first page with rows arrives. While true, an empty or failed response shows
     * the empty layout; afterwards, a failure only raises a toast.
     */
    private boolean isLoadFirstTime = true;
    /**
     * Backing list shared with the adapter; while a later page loads, its last element is the
     * placeholder row.
     */
    List<Transaction> list;

    LinearLayout loadingLayout;
    LinearLayout emptyLayout;

    public OutTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_out_transaction, container, false);

        list = new LinkedList<>();
        rvOut = v.findViewById(R.id.rv_out);
        loadingLayout = v.findViewById(R.id.layout_out_loading);
        emptyLayout = v.findViewById(R.id.layout_out_empty);

        adapter = new WalletTransactionAdapter(getActivity(), list);
        rvOut.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOut.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        rvOut.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // With 10 rows, a fully visible row at position 9 matches list.size() - 1, and
                    // page currentPage is requested.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        // The request is enqueued, and Retrofit runs its callback later on the
                        // main thread, so setting isLoading after this call still blocks repeat
                        // requests.
                        executeGetReview(currentPage);
                        adapter.setLoading(true);
                        isLoading = true;
                    }
                }
            }
        });
        executeGetReview(currentPage);
        return v;
    }

    private void executeGetReview(int page) {
        adapter.setLoading(true);
        // Page 1, or any lower value, which is clamped to 1, starts over with a new adapter over
        // the same list. Only the first load also shows the loading layout.
        if (page <= 1) {
            if (isLoadFirstTime) {
                setupLayout("LOADING");
                adapter = new WalletTransactionAdapter(getActivity(), list);
                rvOut.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvOut.setAdapter(adapter);
            } else {
                adapter = new WalletTransactionAdapter(getActivity(), list);
                rvOut.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvOut.setAdapter(adapter);
            }
            page = 1;
        }
        getHistory(page);
    }

    /**
     * Shows exactly one of the list, loading and empty views for "IDLE", "LOADING" or "EMPTY"; any
     * other flag hides all three.
     */
    void setupLayout(String flag) {
        rvOut.setVisibility(flag.equals("IDLE") ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(flag.equals("LOADING") ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(flag.equals("EMPTY") ? View.VISIBLE : View.GONE);
    }

    private void getHistory(int page) {
        // Append a placeholder row that the adapter shows as a loading indicator
        if (list.size() > 0) {
            // Skipped for an empty list, so a first request gets no placeholder row.
            Transaction loadingItem = new Transaction();
            loadingItem.setTransaction_type("load");
            loadingItem.setState_text("");
            loadingItem.setState("");
            list.add(loadingItem);
            adapter.notifyItemInserted(list.size() - 1);
        }

        // Sends the mobile token, the page number, the app version name and the push user id;
        // release mode picks the ApiService instance.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(getActivity())).getOutTransactions(SharedPreferenceUtil.getMobileToken(getActivity()), page, VersionUtil.getVersionName(getActivity()), SharedPreferenceUtil.getOneSignalUserId(getContext())).enqueue(new Callback<TransactionsResponse>() {
            @Override
            public void onResponse(Call<TransactionsResponse> call, Response<TransactionsResponse> response) {
                // A 401 ends the session. Intercom is logged out in release builds and the login
                // screen opens. The server's "message" field, or the parse error's text, is shown
                // as a toast, and finishAffinity closes this activity and those below it in the
                // task.
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(MainApplication.getAppContext()))
                        try {
                            Intercom.client().logout();
                        } catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    // A detached fragment has no activity to start the login screen from or to
                    // finish, so it stops here after the logout.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent loginIntent = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(loginIntent);
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String msg = jObjError.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    getActivity().finishAffinity();
                } else if (response.isSuccessful()) {
                    TransactionsResponse responseData = response.body();
                    // A body that carries an error is handled like a failed call.
                    if (responseData.getError() != null) {
                        setupAfterCallGetApi(null);
                    } else if (responseData.getTransactions().isEmpty()) {
                        if (isLoadFirstTime)
                            setupLayout("EMPTY");
                        adapter.setLoading(false);
                    } else {
                        // Drops the placeholder before the new rows are appended, so it doesn't
                        // end up between the old and new rows.
                        if (list.size() > 0) {
                            list.remove(list.size() - 1);
                            // After the removal, list.size() equals the removed row's old index:
                            // 11 rows become 10, and position 10 is reported.
                            adapter.notifyItemRemoved(list.size());
                        }
                        setupAfterCallGetApi(responseData);
                    }
                } else {
                    setupAfterCallGetApi(null);
                }

            }

            @Override
            public void onFailure(Call<TransactionsResponse> call, Throwable t) {
                // A network failure is handled like an unsuccessful response.
                setupAfterCallGetApi(null);
            }
        });
    }

    /**
     * A response with rows appends them, advances to the next page and shows the list. Otherwise
     * the placeholder row is removed if rows exist, and the empty layout appears on the first load,
     * or a toast afterwards. Every path clears both loading flags. Nothing is done once the
     * fragment has left its activity.
     */
    private void setupAfterCallGetApi(TransactionsResponse transactionsResponse) {
        if (getActivity() == null) return;
        if (transactionsResponse == null && list.size() > 0) {
            list.remove(list.size() - 1);
            adapter.notifyItemRemoved(list.size());
        }
        if (transactionsResponse != null) {
            if (transactionsResponse.getTransactions() != null) {
                if (transactionsResponse.getTransactions().size() > 0) {
                    isLoadFirstTime = false;
                    currentPage++;
                    setupLayout("IDLE");
                    list.addAll(transactionsResponse.getTransactions());
                    adapter.setTransactionList(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (isLoadFirstTime)
                        setupLayout("EMPTY");
                }
            } else if (isLoadFirstTime) {
                setupLayout("EMPTY");
            } else {
                Toast.makeText(getActivity(), "Gagat memuat", Toast.LENGTH_SHORT).show();
            }
        } else if (isLoadFirstTime) {
            setupLayout("EMPTY");
        } else {
            Toast.makeText(getActivity(), "Gagat memuat", Toast.LENGTH_SHORT).show();
        }
        adapter.setLoading(false);
        isLoading = false;
    }
}
