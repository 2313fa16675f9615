/*
 * A form screen for writing a submission: a title, body text and up to three picked images, sent
 * either as an exposure report or as a question to a department chosen from a server-supplied
 * tree. onCreate reads the mode flags from the intent, builds the widgets and starts two fetches:
 * the FTP server settings, and the department tree when not in exposure mode. Pressing the right
 * title button validates the form, queues each image for FTP upload through UploadThreadManager,
 * and submits the text plus image list once every image is reported uploaded. The flags
 * isSubmiting, isFtpAfterSubmit and uploadSuccess tie these asynchronous callbacks together, and
 * the screen closes when the success alert's animation ends.
 */
package net.dravator.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.temp.help.ScreenSize;
import com.google.gson.Gson;
import com.learnncode.mediachooser.MediaChooser;
import com.learnncode.mediachooser.activity.HomeFragmentActivity;
import com.dravator.des.DESUtils;

import java.util.ArrayList;

import net.dravator.main.action.AskSubmitAction;
import net.dravator.main.action.AskToWhoAction;
import net.dravator.main.adapter.ToWhoDialogAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ExposureAction;
import net.dravator.temp.action.FtpAction;
import net.dravator.temp.action.TakePhotoAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.UploadImgListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.AskPeopleTree;
import net.dravator.temp.bean.AskPeopleTreeList;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.ImageList;
import net.dravator.temp.bean.Img;
import net.dravator.temp.bean.ShootUploadinfo;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.SimpleDialogShow;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.media.BitmapScaleUtil;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.UploadFileEntity;
import net.dravator.temp.upload.UploadManager;
import net.dravator.temp.upload.pool.UploadThreadManager;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UIMediaChoiceView;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * Acts as its own click listener, used only for the department row rlToWho.
 */
public class ShootUploadActivity extends BaseActivity implements View.OnClickListener {
	// 解密ftp配置用的DES密钥
	private static final String DES_KEY = "CHANGEME";

	/**
	 * Set when the user submits before the FTP settings have arrived, so that the FTP callback
	 * carries on with submitFtpUploadinfo instead of only caching the result.
	 */
	private boolean isFtpAfterSubmit = false;
	private FtpUploadInfo ftpInfo;
	private UIAlertView alertView;
	private GridView mediaGridView;
	private EditText etTitle;
	private EditText etContent;
	private GetSysMedia getSysMedia;
	/**
	 * Rebuilt on every call to submitFtpUploadinfo; its size is the number of completed uploads
	 * the upload listener waits for before submitting.
	 */
	private ArrayList<Img> imgs = null;// 待上传至FTP的图片地址
	private UploadImgListAdapter uploadImgListAdapter;
	private FtpAction ftpAction;
	private SimpleDialogShow simpleDialogShow;
	private UploadThreadManager uploadThreadManager;
	private TakePhotoAction takePhotoAction;
	private ExposureAction exposureAction;
	private AskSubmitAction askSubmitAction;
	/**
	 * Blocks taps on the image grid while true. It is set in submitFtpUploadinfo and cleared by
	 * the submit callbacks or by a failed FTP fetch.
	 */
	private boolean isSubmiting = false;
	/**
	 * Read when the alert animation stops, to decide whether to finish with RESULT_OK.
	 */
	private boolean uploadSuccess = false;
	private String mid;
	/**
	 * Grid position remembered between the tap on an image and the confirm button of the delete
	 * dialog.
	 */
	private int delPositon;
	private String code;

	private boolean isExposure;

	/**
	 * Lower length bound for both title and content in checkSubmit; the intent can override the
	 * default of 5.
	 */
	private int minTextNum = 5;
	private TextView tvWho;
	private UIMediaChoiceView mediaChoiceView;

	private boolean isAsk;

	private TextView tvContentTextNum;

	private RelativeLayout rlToWho;

	private AskToWhoAction askToWhoAction;

	/**
	 * Parallel to askWhoIds: the name at index i belongs to the id at the same index, because both
	 * lists are flattened in the same pre-order.
	 */
	private ArrayList<String> askWhoNames;
	private ArrayList<Integer> askWhoIds;

	/**
	 * Id of the chosen department, sent as String.valueOf(typeId); it stays null until a
	 * department is picked from the popup.
	 */
	private Integer typeId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shoot_upload_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		// With no intent the title becomes an empty string; with an intent that lacks the extra,
		// getStringExtra returns null.
		String title = getIntent() == null ? "" : getIntent().getStringExtra("title");
		showAllButton(title, R.xml.detail_back_click, R.xml.shoot_upload_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.drawable.list_default);
		mid = getIntent() == null ? "" : getIntent().getStringExtra("mid");
		
		code = getIntent() == null ? "" : getIntent().getStringExtra("code");
		// 最少字数
		minTextNum = getIntent() == null ? 5 : getIntent().getIntExtra("minTextNum", 5);
		// 是否为上传爆料
		isExposure = getIntent() == null ? false : getIntent().getBooleanExtra("isExposure", false);
		// 是否为填写问政
		isAsk = getIntent() == null ? false : getIntent().getBooleanExtra("isAsk", false);
		
		uploadThreadManager = new UploadThreadManager();

		// These MediaChooser settings are static and outlive this screen, which is why onDestroy
		// resets the selected count and the selection limit.
		MediaChooser.setImageSize(5);
		MediaChooser.setSelectionLimit(3);
		initWidget();
		// Receives the image paths picked in HomeFragmentActivity; registered here and
		// unregistered in onDestroy, so the two calls must stay paired.
		IntentFilter f = new IntentFilter("lNc_imageSelectedAction");
		this.registerReceiver(imageBroadcastReceiver, f);
		
		// The department list is loaded only outside exposure mode; in exposure mode the
		// department row is hidden.
		if(!isExposure){
			askToWhoAction = new AskToWhoAction(this);
			askToWhoAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@SuppressWarnings("unchecked")
				@Override
				public void onPostExecute() {
					
					Object object = askToWhoAction.getData();
					if(object != null){
						AskPeopleTreeList  askPeopleTreeList  = (AskPeopleTreeList) object;
					
						// Flattens each root into name and id lists, root first, then its
						// descendants depth first. For roots A (children A1, A2, where A2 has
						// child A2a) and B, names become A, A1, A2, A2a, B, and the ids follow the
						// same order.
						if(askPeopleTreeList != null && askPeopleTreeList.getData() != null && askPeopleTreeList.getData().size() > 0){
							ArrayList<String> names = new ArrayList<String>();
							askWhoIds = new ArrayList<Integer>();
							for (int i = 0; i < askPeopleTreeList.getData().size(); i++) {
								AskPeopleTree tree = askPeopleTreeList.getData().get(i);
								names.add(tree.getName());
								names.addAll(getNames(tree));
								// getNames and getIds append to these shared fields and return
								// them, so they are cleared after each root; without that, the
								// next root's addAll would add the previous root's descendants
								// again.
								tempNames = new ArrayList<String>();
								tempIds = new ArrayList<Integer>();
								askWhoIds.add(tree.getId());
								askWhoIds.addAll(getIds(tree));
	
							}
							for(int i = 0; i < names.size(); i++){
								Log.e("name = ", names.get(i));
							}
							
							
							// Assigned only when the server returned at least one department;
							// otherwise it stays null and tapping the row shows the no-department
							// alert.
							askWhoNames = names;
						}else {
							Log.i("AskQuestion", "server 没提供问政部门");
						}
						
					}
				}
			});
			
			askToWhoAction.execute(true);
		}
		
	}


	/**
	 * Accumulator shared by the recursive getNames calls; callers must clear it between top-level
	 * trees.
	 */
	ArrayList<String> tempNames = new ArrayList<String>();
	
	/**
	 * Walks the children depth first, appending each child's name before recursing into that
	 * child's own children, and returns the shared list. Every node's getChildren() must be
	 * non-null because its size is read.
	 */
	private ArrayList<String> getNames(AskPeopleTree tree) {
		
		for (int i = 0; i < tree.getChildren().size(); i++) {

			
			AskPeopleTree subTree = tree.getChildren().get(i);
			tempNames.add(subTree.getName());
			if(subTree.getChildren().size() == 0)
				continue;
			else{
				getNames(subTree);
			}
			
		}
		return tempNames;
	}
	
	ArrayList<Integer> tempIds = new ArrayList<Integer>();

	/**
	 * Mirrors getNames exactly, so the id at each index matches the name at the same index in
	 * askWhoNames.
	 */
	private ArrayList<Integer> getIds(AskPeopleTree tree) {

		for (int i = 0; i < tree.getChildren().size(); i++) {

			AskPeopleTree subTree = tree.getChildren().get(i);
			tempIds.add(subTree.getId());
			if(subTree.getChildren().size() == 0)
				continue;
			else{
				getIds(subTree);
			}

		}
		return tempIds;
	}

	@Override
	protected void onDestroy() {
		// Resetting the static MediaChooser counters keeps the next chooser session from
		// inheriting this screen's selections and limit of three.
		this.unregisterReceiver(imageBroadcastReceiver);
		MediaChooser.setSelectedMediaCount(0);
		MediaChooser.setSelectionLimit(100);
		super.onDestroy();
	}


	public void initWidget() {

		getSysMedia = new GetSysMedia(this);

		alertView = (UIAlertView) findViewById(R.id.alertView);
		// After a successful submit the screen finishes only once the success alert's animation
		// stops, so the message is seen first.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (uploadSuccess) {
					setResult(RESULT_OK);
					finishactivity(ShootUploadActivity.this);
				}
			}
		});

		mediaGridView = (GridView) findViewById(R.id.mediaGridView);
		uploadImgListAdapter = new UploadImgListAdapter(this);
		mediaGridView.setAdapter(uploadImgListAdapter);
		// Type 3 marks the add placeholder tile, which opens the media choice view; tapping any
		// other tile asks whether to delete it. Taps are ignored while submitting.
		uploadImgListAdapter.setClickImgListener(new UploadImgListAdapter.IClickImgListener() {

			@Override
			public void click(int position, ImageList imageListEntity) {
				hidenKeyBoard();
				if (!isSubmiting) {
					if (imageListEntity.getMediaType() == 3) {
						mediaChoiceView.show();
					} else {
						delPositon = position;
						dialogDelMedia(imageListEntity);
					}
				}
			}
		});
		// The grid starts with one placeholder entry of type 3 and an empty path, which is why
		// checkSubmit needs more than one entry before a real image counts as picked.
		addMedia(null, 3, "");
		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {

			@Override
			public void choice(int type) {
				// Type 1 takes a camera photo, whose result arrives in onActivityResult; type 2
				// opens the gallery chooser, whose picks arrive through imageBroadcastReceiver.
				if (type == 1) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == 2) {
					MediaChooser.showOnlyImageTab();
					Intent intent = new Intent(ShootUploadActivity.this,
							HomeFragmentActivity.class);
					startActivity(intent);
				}
			}
		});

		rlToWho = (RelativeLayout) findViewById(R.id.rlToWho);
		rlToWho.setOnClickListener(this);
		
		
		tvWho = (TextView) findViewById(R.id.tvWho);
		if(isExposure){
			rlToWho.setVisibility(View.GONE);
		}

		tvContentTextNum = (TextView) findViewById(R.id.tvContentTextNum);

		etContent = (EditText) findViewById(R.id.etContent);
		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the current length over the limit, for example "12/500"; the 500 matches
				// the content bound in checkSubmit.
				tvContentTextNum.setText(etContent.getText().length()
						+ "/500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etTitle = (EditText) findViewById(R.id.etTitle);

		// The FTP settings are fetched at startup so that a later submit can start uploading at
		// once.
		ftpAction = new FtpAction(this);
		ftpAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = ftpAction.getData();
				if (object != null) {
					ftpInfo = (FtpUploadInfo) object;
					// The flag is cleared before continuing so that a later fetch does not start a
					// second submission.
					if (isFtpAfterSubmit) {
						isFtpAfterSubmit = false;
						submitFtpUploadinfo();
					}
				} else {
					// On failure the form is re-enabled, but the error alert is shown only if a
					// submit was waiting, so a failed fetch at startup stays silent.
					isSubmiting = false;
					if (isFtpAfterSubmit) {
						isFtpAfterSubmit = false;
						alertView.show(R.drawable.network_error,
								R.string.submit_shoot_error);
					}
					enableView();
				}
			}
		});
		ftpAction.getPODCAST_FTP("general/GetPicServer");
		ftpAction.execute(true);

		if (isExposure) {
			exposureAction = new ExposureAction(this);
			exposureAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					isSubmiting = false;
					Object object = exposureAction.getData();
					if (object != null) {
						StatusModel result = (StatusModel) object;
						// Only status 2002 counts as success: the form is cleared, the grid is
						// reset to the placeholder and uploadSuccess lets stopAnim finish the
						// screen. On success the form stays disabled because the screen is about
						// to close.
						if (2002 == result
								.getStatus()) {
							alertView.show(R.drawable.request_success,
									result.getMsg());
							etTitle.setText("");
							etContent.setText("");
							uploadImgListAdapter.clear();
							addMedia(null, 3, "");
							uploadSuccess = true;
						} else {
							alertView.show(R.drawable.network_error,
									result.getMsg());
							enableView();
						}
					} else {
						alertView.show(R.drawable.network_error,
								R.string.service_error);
						enableView();
					}
				}
			});
		} else {
			takePhotoAction = new TakePhotoAction(this);
			takePhotoAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					isSubmiting = false;
					Object object = takePhotoAction.getData();
					if (object != null) {
						StatusModel result = (StatusModel) object;
						if (2002 == result
								.getStatus()) {
							alertView.show(R.drawable.request_success,
									result.getMsg());
							etTitle.setText("");
							etContent.setText("");
							tvWho.setText("");
							uploadImgListAdapter.clear();
							addMedia(null, 3, "");
							uploadSuccess = true;
						} else {
							alertView.show(R.drawable.network_error,
									result.getMsg());
						}
					} else
						alertView.show(R.drawable.network_error,
								R.string.service_error);
					// Unlike the exposure callback, this one re-enables the form on every outcome,
					// success included.
					enableView();
				}
			});
			
			askSubmitAction = new AskSubmitAction(this);
			askSubmitAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					// Same handling as the photo callback, but for question submissions made
					// through submitFtpUploadinfo.
					isSubmiting = false;
					Object object = askSubmitAction.getData();
					if (object != null) {
						StatusModel result = (StatusModel) object;
						if (2002 == result
								.getStatus()) {
							alertView.show(R.drawable.request_success,
									result.getMsg());
							etTitle.setText("");
							etContent.setText("");
							tvWho.setText("");
							uploadImgListAdapter.clear();
							addMedia(null, 3, "");
							uploadSuccess = true;
						} else {
							alertView.show(R.drawable.network_error,
									result.getMsg());
						}
					} else
						alertView.show(R.drawable.network_error,
								R.string.service_error);
					enableView();
				}
			});
			
		}

	}

	/**
	 * Rejects a path already in the grid. The check runs only when the grid holds more than the
	 * placeholder, and only for a non-empty path, so placeholder entries with an empty path are
	 * never treated as duplicates.
	 */
	public void addMedia(Bitmap bitmap, int type, String imageUrl) {
		
		boolean isMule = false;
		ArrayList<ImageList> imgList = uploadImgListAdapter.getImgList();
		if(imgList != null && imgList.size() > 1 ){
			for(int i = 0; i < imgList.size(); i++){
				ImageList selected = imgList.get(i);
				if(!TextUtils.isEmpty(imageUrl) && selected.getMediaPath().equals(imageUrl)) {
					isMule = true;
					break;
				}
				
			}
		}
		if(isMule){
			ToastView.showToast("你已经选择过该图片!");
			int selectedNo = MediaChooser.getSelectedMediaCount();
			// Undoes the selected-count increment made when the image was picked, as
			// onActivityResult does just before calling here.
			MediaChooser.setSelectedMediaCount(selectedNo - 1);
		}else {
			ImageList imageListEntity = new ImageList();
			imageListEntity.setMediaType(type);
			imageListEntity.setBitmap(bitmap);
			imageListEntity.setMediaPath(imageUrl);

			uploadImgListAdapter.addBitmap(imageListEntity);
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The choice view is hidden for every result, including a cancelled one.
		mediaChoiceView.hiden();
		// 获取MediaStore返回的值
		final MediaEntity mediaEntity = getSysMedia.onActivityResult(
				requestCode, resultCode, data);
		if (mediaEntity != null) {
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mediaEntity != null) {
						if (!TextUtils.isEmpty(mediaEntity.getMediaPath())
								&& mediaEntity.getBitmap() != null){
						// Camera photos are added to the chooser's selected count so the limit of
						// three covers both sources.
						int selectedNo = MediaChooser.getSelectedMediaCount();
						MediaChooser.setSelectedMediaCount(selectedNo + 1);
						addMedia(mediaEntity.getBitmap(),
									2,
									mediaEntity.getMediaPath());
						}else{
							ToastView.showToast("获取图片失败，请重试");
						}
					}
				}
			});
		}
	}

	BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mediaChoiceView.hiden();
			// Each path in the "list" extra is scaled to the screen size and then reduced in
			// quality before it is added as a type 2 entry; empty paths are skipped.
			ArrayList<String> images = intent.getStringArrayListExtra("list");
			Bitmap bitmap = null;
			for (int i = 0; i < images.size(); i++) {
				String imgpath = images.get(i);
				if (!TextUtils.isEmpty(imgpath)) {
					  bitmap = BitmapScaleUtil.scaleBitmapToScreenSize(
							context, imgpath);// 压缩图片
				bitmap = BitmapScaleUtil.resetBitmapQuality(
							bitmap, imgpath);// 压缩图片质量
					addMedia(bitmap, 2, imgpath);
				}
			}
		}
	};
	@Override
	public void onClick(View v) {
		
		Log.e("", "click on rl");
		switch (v.getId()){
		
		case R.id.rlToWho:
			
			// The popup opens only once the department list has loaded.
			if(askWhoNames == null || askWhoNames.size() == 0 ){
				alertView.show(R.drawable.network_error, "亲，暂无可提问的部门");
			}
			else
				initPopupWindow().showAsDropDown(v  , 0, -2);
			break;
		}
		
	}

	String whoChosen = null;
	private PopupWindow initPopupWindow() {

		View popContentView = getLayoutInflater().inflate(
				R.layout.to_who_dialog_layout, null);
		
		// Popup width is the screen width minus twice a dimension resource, for example 1080 - 2 *
		// 60 = 960 pixels.
		int width = ScreenSize.getDisplay(this).getWidth() - getResources().getDimensionPixelSize(R.dimen.weather_num_img_height) * 2;
		final PopupWindow popupWindow = new PopupWindow(popContentView,
				width,
				LayoutParams.WRAP_CONTENT);

		// The second setBackgroundDrawable replaces the first; a background lets PopupWindow
		// handle outside touches and dismiss itself.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		ListView listView = (ListView) popContentView
				.findViewById(R.id.lvToWho);
		final ToWhoDialogAdapter adapter = new ToWhoDialogAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				if(popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				
				// The chosen name is looked up with indexOf, which returns the first match; that
				// index picks the id from askWhoIds, for example the name at index 2 takes
				// askWhoIds.get(2).
				String who = (String) parent.getAdapter().getItem(position);
				if(!TextUtils.isEmpty(who)){
					tvWho.setText(who);
					whoChosen = who;
					if(askWhoNames != null && askWhoNames.size() != 0 ){
						Integer index = askWhoNames.indexOf(whoChosen);
						if(index != null){
							Integer typeId = askWhoIds.get(index);
							ShootUploadActivity.this.typeId = typeId;
						}
							
					}
				}
				
			}
		});
		
		if(askWhoNames == null || askWhoNames.size() == 0 ){
			alertView.show(R.drawable.network_error, "亲，暂无可提问的部门");
		}else {
			adapter.addData(askWhoNames);
		}
		return 	popupWindow;
		
	}

	private void hidenKeyBoard() {
		KeyboardManager.getStance().hidenSoftKeyboard(this,etContent.getWindowToken());
	}
	
	private void showKeyBoard() {
		KeyboardManager.getStance().showSoftKeyboard(this,etContent.getWindowToken());
	}
	
	@Override
	public void onClickRight() {
		super.onClickRight();
		hidenKeyBoard();
		// Submission runs only with a network: validate, lock the form, show progress, then either
		// use the cached FTP settings or fetch them again with isFtpAfterSubmit set.
		if (UIApplication.application.isHasNetWork()) {
			if (checkSubmit()) {
				disableView();
				alertView.showProgress(R.string.status_sending);
				if (ftpInfo != null) {
					submitFtpUploadinfo();
				} else {
					isFtpAfterSubmit = true;
					ftpAction.execute(true);
				}
			}
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	/**
	 * 提交本地图片至ftp服务器
	 */
	public void submitFtpUploadinfo() {

		isSubmiting = true;

		// 获取ftp配置
		FtpEntity ftpEntity = new FtpEntity();
		// Each FTP field is DES-decrypted with DES_KEY, and an empty port becomes 0, so a
		// decrypted "21" gives port 21. Any exception is logged and leaves the remaining fields
		// unset, while the method goes on.
		try {
			ftpEntity.setFtpCreateNewDir(DESUtils.decryptDES(ftpInfo.getPath(),
					DES_KEY));
			ftpEntity.setFtpUploadIp(DESUtils.decryptDES(ftpInfo.getIp(),
					DES_KEY));
			String strPort = DESUtils.decryptDES(ftpInfo.getPort(),
					DES_KEY);
			strPort = TextUtils.isEmpty(strPort) ? "0" : strPort;
			ftpEntity.setPort(Integer.parseInt(strPort));
			ftpEntity.setFtpLoginUid(DESUtils.decryptDES(
					ftpInfo.getUserName(), DES_KEY));
			ftpEntity.setFtpLoginPwd(DESUtils.decryptDES(ftpInfo.getUserPwd(),
					DES_KEY));
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("DEG", e.getMessage());
		}
		// 上传本地图片至ftp服务器
		int size = uploadImgListAdapter.getCount();
		// Placeholder entries have an empty path and are skipped. Each image's url is its remote
		// path with the directory prefix removed, so directory "/up/" and remote "/up/a.jpg" give
		// "a.jpg"; width and height come from the scaled bitmap held in the grid.
		imgs = new ArrayList<Img>();
		for (int i = 0; i < size; i++) {
			ImageList imageListEntity = uploadImgListAdapter.getImageEntity(i);
			if (imageListEntity != null) {
				String localPath = imageListEntity.getMediaPath();
				if (!TextUtils.isEmpty(localPath)) {
					String remotePath = UploadManager.getFtpRemotePath(
							localPath, ftpEntity.getFtpCreateNewDir());
					Img img = new Img();
					String filePath = remotePath.substring(
							ftpEntity.getFtpCreateNewDir().length(),
							remotePath.length());
					img.setUrl(filePath);
					img.setWidth(imageListEntity.getBitmap().getWidth());
					img.setHeight(imageListEntity.getBitmap().getHeight());
					imgs.add(img);

					UploadFileEntity uploadFileEntity = new UploadFileEntity();
					uploadFileEntity.setLocalFilePath(localPath);
					uploadFileEntity.setRemoteFilePath(remotePath);
					uploadThreadManager.addUploadTask(uploadFileEntity, this,
							ftpEntity);
				}
			}
		}
		// 如果需要提交的图片是0
		if (imgs.size() == 0) {
			if (isExposure) {
				UserModel userEntity = UIApplication.application.getUserModel();
				ShootUploadinfo shootUploadinfoEntity = new ShootUploadinfo();
				shootUploadinfoEntity.setServerId(ftpInfo.getId());
				shootUploadinfoEntity.setNickName(userEntity.getUserName());
				int userId = userEntity.getUserId();
				shootUploadinfoEntity.setUserId(userId);
				shootUploadinfoEntity.setTitle(etTitle.getText().toString()
						.trim());
				shootUploadinfoEntity.setContent(etContent.getText().toString()
						.trim());
				// An empty code selects submitExposureInfo; otherwise submitBrokeInfo also
				// receives the code.
				if(TextUtils.isEmpty(code))
					exposureAction.submitExposureInfo(shootUploadinfoEntity, mid);
				else{
					exposureAction.submitBrokeInfo(shootUploadinfoEntity, mid, code);
				}
				
				return;
			}else if (isAsk) {
				UserModel userEntity = UIApplication.application.getUserModel();
				ShootUploadinfo shootUploadinfoEntity = new ShootUploadinfo();
				shootUploadinfoEntity.setServerId(ftpInfo.getId());
				shootUploadinfoEntity.setNickName(userEntity.getUserName());
				int userId = userEntity.getUserId();
				shootUploadinfoEntity.setUserId(userId);
				shootUploadinfoEntity.setTitle(etTitle.getText().toString()
						.trim());
				shootUploadinfoEntity.setContent(etContent.getText().toString()
						.trim());
				shootUploadinfoEntity.setImg(imgs);
				// The whole entity is serialized with Gson, and typeId travels as a separate
				// string.
				askSubmitAction.setParamAndType(new Gson().toJson(shootUploadinfoEntity), String.valueOf(typeId));
				askSubmitAction.execute(true);
				return;
			}
		}
		// 图片全部上传完成后提交信息

		uploadThreadManager
				.setUploadCountListener(new UploadThreadManager.UploadCountListener() {

					@Override
					public void count(int size) {
						if (size == imgs.size()) {
							UserModel userEntity = UIApplication.application.getUserModel();
							ShootUploadinfo shootUploadinfoEntity = new ShootUploadinfo();
							shootUploadinfoEntity.setServerId(ftpInfo
									.getId());
							shootUploadinfoEntity.setNickName(userEntity
									.getUserName());
							int userId = userEntity.getUserId();
							shootUploadinfoEntity.setUserId(userId);
							shootUploadinfoEntity.setTitle(etTitle.getText()
									.toString().trim());
							shootUploadinfoEntity.setContent(etContent.getText()
									.toString().trim());
							shootUploadinfoEntity.setImg(imgs);
							if (isExposure) {
								if(TextUtils.isEmpty(code))
									exposureAction.submitExposureInfo(shootUploadinfoEntity, mid);
								else{
									exposureAction.submitBrokeInfo(shootUploadinfoEntity, mid, code);
								}
	
							}else {
								askSubmitAction.setParamAndType(new Gson().toJson(shootUploadinfoEntity), String.valueOf(typeId));
								askSubmitAction.execute(true);
							}
						}
					}
				});
	}

	/**
	 * 删除本地图片
	 * 
	 * @param imageListEntity
	 */
	public void dialogDelMedia(ImageList imageListEntity) {
		// The dialog helper is created once and reused for later deletions.
		if (simpleDialogShow == null) {
			simpleDialogShow = new SimpleDialogShow();
		}
		View view = getLayoutInflater().inflate(R.layout.del_media_layout, null);
		Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();
			}
		});
		Button btnDel = (Button) view.findViewById(R.id.btnDel);
		btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				simpleDialogShow.dimissDialog();
				// Removes the entry at the remembered position, lowers the chooser's selected
				// count so a new image can be picked, then adds the placeholder again.
				uploadImgListAdapter.remove(delPositon);
				int selectedNo = MediaChooser.getSelectedMediaCount();
				MediaChooser.setSelectedMediaCount(selectedNo - 1);
				addMedia(null, 3, "");
			}
		});
		simpleDialogShow.showDialog(this, view);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// The back key goes to the media choice view, which decides whether the event is consumed.
		return mediaChoiceView.back();
	}

	/**
	 * Checks run in order: title, then image, then department, then content; the first failure
	 * shows a toast and returns false. With minTextNum 5, a title "abc" fails, and so does any
	 * title longer than 30 characters. Exposure and question modes skip the image rule.
	 */
	public boolean checkSubmit() {
		boolean bool = false;
		String title = etTitle.getText().toString().trim();
		// 标题长度在minTextNum到30之间
		if (title.length() >= minTextNum && title.length() <= 30) {
			// 必须选择一张图片
			if ((isExposure || isAsk)
					|| uploadImgListAdapter.getCount() > 1) {
				
				//判断问政部门是否被选择
				boolean noDepartmentChosen = 	isAsk &&  ((whoChosen == null) || (whoChosen == "")) ;
				if(!noDepartmentChosen){
					// 内容长度在minTextNum到500之间
					String content = etContent.getText().toString().trim();
					if (content.length() >= minTextNum && content.length() <= 500) {
						bool = true;
					}else{
						ToastView.showToast("内容长度为" + minTextNum + "到500字之间");
					}
				}else {
					ToastView.showToast("请选择问政对象");
				}
			} else {
				ToastView.showToast("请选择上传的图片");
			}
		} else {
			
			ToastView.showToast("标题长度为" + minTextNum + "到30字之间");
		}
		return bool;
	}

	public void enableView() {
		etContent.setEnabled(true);
		etTitle.setEnabled(true);
		mediaGridView.setEnabled(true);
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}

	/**
	 * Locks the inputs and both title buttons while a submission is in flight; enableView must
	 * undo it on every path except success.
	 */
	public void disableView() {
		etContent.setEnabled(false);
		etTitle.setEnabled(false);
		mediaGridView.setEnabled(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}

	@Override
    protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause are paired for each visit to the screen.
		AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
	}
    
    @Override
    protected void onPause() {
    	super.onPause();
    	AnalyticsAgent.onPageEnd(this, getClass().getName());
    	AnalyticsAgent.onPause(this);
    }

}
