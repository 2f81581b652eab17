/*
 * Backs two lists on the host-switching screen. In HOST_MODE it shows the fixed HOSTS; in
 * PROFILE_ID_MODE it shows whatever setAppProfileIds last supplied. Each row is the
 * switch_host_row layout used as a TextView. A tap in HOST_MODE reports the host together with its
 * profile entries; a tap in PROFILE_ID_MODE reports the tapped profile entry exactly as it is
 * shown.
 */
package com.selbetix.android.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetix.android.R;

/**
 * Lists the hosts the app can switch to (HOST_MODE), or the app profile ids of the chosen host
 * (PROFILE_ID_MODE), and tells the listener which row was tapped.
 */
public class SwitchHostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int HOST_MODE = 0;
  public static final int PROFILE_ID_MODE = 1;

  // each host, with its app profile ids as "name:id"
  private static final String[] HOSTS = {"https://app-host.example", "https://localhost"};
  /**
   * Indexed in step with HOSTS, so both arrays must keep the same length and order; a tap on host
   * row i passes HOST_APP_PROFILE_IDS[i].
   */
  private static final String[][] HOST_APP_PROFILE_IDS = {
      {"Boise Kennels:boise_kennels"},
      {"Boise Kennels:boise_kennels"}
  };

  public interface IAdapterListener {
    void profileIdModeEvent(String profileIdTxt);

    void hostModeEvent(String hostTxt, String[] profileIdTxts);
  }

  private final int mode;
  private final IAdapterListener listener;
  /**
   * Starts empty, so a PROFILE_ID_MODE list shows no rows until setAppProfileIds is called.
   */
  private String[] appProfileIds = new String[0];

  public SwitchHostAdapter(int mode, IAdapterListener listener) {
    this.mode = mode;
    this.listener = listener;
  }

  public void setAppProfileIds(String[] appProfileIds) {
    this.appProfileIds = appProfileIds;
  }

  private String[] rows() {
    return mode == HOST_MODE ? HOSTS : appProfileIds;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and this adapter
    // needs no extra fields.
    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.switch_host_row, parent, false)) {
    };
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    TextView row = (TextView) holder.itemView;
    row.setText(rows()[position]);
    row.setOnClickListener(v -> {
      if (mode == HOST_MODE) {
        // Passes the whole "name:id" entries to the listener, without splitting them.
        listener.hostModeEvent(HOSTS[position], HOST_APP_PROFILE_IDS[position]);
      } else {
        listener.profileIdModeEvent(appProfileIds[position]);
      }
    });
  }

  @Override
  public int getItemCount() {
    return rows().length;
  }
}
