/*
 * Shows the logged-in user's contracts in a ListView. Three mutually exclusive views are used: the
 * list, a no-contact layout and a no-network layout. loadContracts checks the network, reads the
 * user, shows a loading dialog and requests the contracts through ApiClient; the response arrives
 * in a ContractHandler holding this activity. Tapping the no-network layout swaps its text for a
 * progress bar and runs a ContractFetchTask on a new thread. openPdf opens a local file in an
 * external PDF viewer, and result code 1000 from a child activity reloads the list.
 */
package com.sydenex.client.ac;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.modle.Contact;
import com.sydenex.client.modle.User;
import com.sydenex.client.net.ApiClient;
import com.sydenex.client.util.ChannelProvider;
import com.sydenex.client.widget.TitleWidget;

import java.io.File;
import java.util.List;

public class MyContractActivity extends AFinalActivity implements View.OnClickListener {
	private ListView contractListView;
	private TheApplication app;
	private ContractAdapter adapter;
	private TitleWidget titleWidget;
	private RelativeLayout noContactLayout;
	private RelativeLayout noNetLayout;
	private TextView noNetText;
	private ProgressBar progressBar;
	/**
	 * Stays 0 when no user is logged in; loadContracts then sends 0 as the id.
	 */
	private long userId;
	List<Contact> contracts;
	ContractLoader loader;
	String filePath;
	User user;
	/**
	 * Receives the getContracts response started in loadContracts.
	 */
	Handler handler = new ContractHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before loadContracts, because it toggles their
        // visibility. All of this runs before super.onCreate.
        setContentView(R.layout.contact_main);
        initViews();
        loadContracts();
		super.onCreate(savedInstanceState);
	}

    private void showContractList(){
    	noContactLayout.setVisibility(View.INVISIBLE);
    	noNetLayout.setVisibility(View.INVISIBLE);
    	contractListView.setVisibility(View.VISIBLE);
    }
    
    private void showNoNet(){
    	// Besides swapping layouts, this shows the retry text and hides the progress bar, undoing
    	// what onClick sets while a retry is running.
    	noNetLayout.setVisibility(View.VISIBLE);
    	contractListView.setVisibility(View.INVISIBLE);
    	noContactLayout.setVisibility(View.INVISIBLE);
    	progressBar.setVisibility(View.INVISIBLE);
    	noNetText.setVisibility(View.VISIBLE);
    }
    
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.title);
		titleWidget.setTitle("我的合同");
		contractListView = (ListView) findViewById(R.id.contact_lv);
		noContactLayout = (RelativeLayout) findViewById(R.id.rl_no_contact);
		noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net);
		noNetText = (TextView) findViewById(R.id.tv_no_net2);
		progressBar = (ProgressBar) findViewById(R.id.pb_no_net);
		noNetLayout.setOnClickListener(this);
	}

	private void initUser() {
		// The application is taken from the static instance only once, but the user is re-read on
		// every call, so a later login is seen on the next load.
		if (app == null) {
			app = TheApplication.instance;
		}
		user = app.getUser();
	}

	protected void initAdapter() {
		// The adapter is built with this activity and attached to the list view.
		adapter = new ContractAdapter(this);
		contractListView.setAdapter(adapter);
	}

	public void openPdf(File urlFile) {
		Uri path = Uri.fromFile(urlFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is passed as a file Uri with the PDF MIME type. If no installed app can handle
		// it, ActivityNotFoundException is caught and a toast is shown instead.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setDataAndType(path, "application/pdf");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast("您尚未安装pdf阅读器");
		}
	}

	public void loadContracts() {
		if (!isNetworkAvailable(this)) {
			showNoNet();
			return;
		}
		initUser();
		if (user != null) {
			userId = user.getId();
		}

		showLoadingDialog(this);
		ChannelProvider provider = new ChannelProvider();
		ApiClient.getContracts(handler, userId, provider.getChannel());
		// The list becomes visible as soon as the request is sent, before any response arrives.
		showContractList();
	}

	protected void showNoContact() {
		noContactLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		contractListView.setVisibility(View.INVISIBLE);
	}

	public void fetchContracts() {
		// Each call starts a new thread, so repeated taps on the no-network layout run several
		// fetches at once.
		Thread thread = new Thread(new ContractFetchTask(this));
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 reloads; the request code is ignored.
		if(resultCode==1000){
			loadContracts();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_no_net:
			// The retry progress replaces the no-network text here; showNoNet restores the text if
			// the network is still unavailable.
			progressBar.setVisibility(View.VISIBLE);
			noNetText.setVisibility(View.INVISIBLE);
			fetchContracts();
			break;
		default:
			break;
		}
		
	}
}
