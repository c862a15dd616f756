/*
 * Lets the user choose a province, city and district from a three-level OpenArea tree and enter a
 * detailed address, with a Baidu map showing the point. A location fix or a tapped suggestion sets
 * location, city and the address text, then calls showLocation, which moves the camera and one
 * marker. Typing more than two characters into the address runs a POI search in the shown city,
 * and the results refill the suggestion list. Saving checks all four fields and returns the area,
 * the location and the trimmed address only when the located city equals the shown city. The
 * searchEnabled flag is cleared before each programmatic address change, so the text watcher skips
 * exactly one search.
 */
package com.fenrolor.guaguahuode.dh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.fenrolor.adapter.SuggestionSearchAdapter;
import com.fenrolor.baidumap.LocationManager;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowOpenArea;
import com.fenrolor.request.IRequestDetail;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.customview.SelectorImageView;
import com.drasalin.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationActivity extends BaseActivity implements View.OnClickListener {
	View rootView;
	@Bind(R.id.bF)
	ListView listView;
	/**
	 * Backing list shared with suggestionAdapter. It is cleared and refilled in place, so the
	 * adapter sees changes once notifyDataSetChanged runs.
	 */
	ArrayList<PoiInfo> suggestions;
	BaseAdapter suggestionAdapter;
	private PoiSearch poiSearch;

	/**
	 * Last position shown on the map. Saving requires it to be non-null, and refreshAreaViews only
	 * compares cities when it is set.
	 */
	BDLocation location;
	/**
	 * City of the last location fix or tapped suggestion. Saving compares it, ignoring case, with
	 * the city text.
	 */
	String city;

	// 地图相关
	@Bind(R.id.s)
	MapView mapView;
	BaiduMap baiduMap;
	/**
	 * The only marker this screen adds. showLocation creates it the first time and only
	 * repositions it after that.
	 */
	Marker locationMarker;

	// 省份
	@Bind(R.id.em)
	TextView provinceText;
	// 城市
	@Bind(R.id.dq)
	TextView cityText;
	// 地区
	@Bind(R.id.df)
	TextView areaText;
	// 城市地区
	OpenArea area;
	// 详细地址
	@Bind(R.id.K)
	EditText detailedAddress;

	private SuggestionSearch suggestionSearch;
	private boolean needLocate = true;
	/**
	 * One-shot switch read by the address TextWatcher. It is set to false before each setText done
	 * in code, and the watcher sets it back to true after every change.
	 */
	boolean searchEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(
				R.layout.B, null);
		setContentView(rootView);
		setParent(rootView);
		initActionBar();
		initViews();
		// Must run after initViews, because mapView is a ButterKnife field that stays null until
		// ButterKnife.bind runs there.
		initMap();
		// Drops any cached OpenArea entry, stored under the class name, before the area pickers
		// call getOpenAreas.
		RequestUtils.getInstance().getCache().remove(OpenArea.class.getName());
	}

	private void initMap() {
		baiduMap = mapView.getMap();
		// 地图初始大小
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap
				.getMaxZoomLevel() - 3));
		// 隐藏缩放
		int childCount = mapView.getChildCount();
		// Hides every ZoomControls or ImageView child of the map view; the layout's own plus and
		// minus buttons zoom the map instead.
		for (int i = 0; i < childCount; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
		}
		// childCount was read before any removal, so the child at index 3 is removed only when the
		// map view had more than three children.
		if (childCount > 3) {
			mapView.removeViewAt(3);
		}

		startLocating();
	}

	private void startLocating() {
		// A new LocationManager is made on each call, including each tap on the locate button; its
		// listener stops it after the first fix that is not null.
		LocationManager locationManager = new LocationManager(getApplicationContext());
		locationManager.setLocationListener(new LocationManager.MBDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation bdLocation, LocationManager manager) {
				if (bdLocation != null)
				System.out.println("onReceiveLocation:省:"
						+ bdLocation.getProvince() + "市:"
						+ bdLocation.getCity() + "dis(区):"
						+ bdLocation.getDistrict() + "street:"
						+ bdLocation.getStreet() + "floor:"
						+ bdLocation.getFloor());
				if (bdLocation != null && manager != null) {
					// 不搜索提示
					searchEnabled = false;
					detailedAddress.setText(bdLocation.getAddrStr());
					// Moves the cursor to the end of the new text.
					detailedAddress.setSelection(detailedAddress.getText()
							.toString().length());
					// Set before showLocation so the save check compares against the city of this
					// fix.
					city = bdLocation.getCity();
					showLocation(bdLocation);
					// Stopping here means each start produces at most one applied fix.
					manager.stop();
				}
			}
		});
		locationManager.start();
	}

	/**
	 * 显示位置
	 */
	protected void showLocation(final BDLocation bdLocation) {
		location = bdLocation;
		needLocate = false;
		// 移动到该点
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation
						.getLongitude()));
		// Animates the camera to the point; a marker that already exists is then moved to the same
		// coordinates.
		baiduMap.animateMapStatus(mapStatusUpdate);

		// 已有Marker时只移动位置
		if (locationMarker != null) {
			locationMarker.setPosition(new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude()));
			return;
		}

		// 帧动画图标
		ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.bc);
		BitmapDescriptor bd1 = BitmapDescriptorFactory
				.fromResource(R.drawable.bd);
		BitmapDescriptor bd2 = BitmapDescriptorFactory
				.fromResource(R.drawable.be);
		icons.add(bd);
		icons.add(bd1);
		icons.add(bd2);
		icons.add(bd1);

		// 创建MarkerOptions用于Marker在地图上的添加
		MarkerOptions mMarkerOptions = new MarkerOptions()
				.position(
						new LatLng(bdLocation.getLatitude(), bdLocation
								.getLongitude())).icons(icons).zIndex(0)
				.period(20).title(bdLocation.getAddrStr());

		// 在地图上添加Marker，并显示
		locationMarker = (Marker) baiduMap.addOverlay(mMarkerOptions);
		// Registered once, together with the first marker. It consumes clicks on any marker but
		// shows a toast with the title only for the location marker.
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (locationMarker == marker) {
					MultiUtils.showToast(context, locationMarker.getTitle());
				}
				return true;
			}
		});
	}

	private void initViews() {
		// 绑定View
		ButterKnife.bind(this);
		// 初始化控件
		MultiUtils.setDrawables(context, provinceText, 0,
				R.drawable.c);
		MultiUtils.setDrawables(context, cityText, 0,
				R.drawable.c);
		MultiUtils.setDrawables(context, areaText, 0,
				R.drawable.c);
		// 绑定监听
		findViewById(R.id.bu).setOnClickListener(this);
		findViewById(R.id.be).setOnClickListener(this);
		findViewById(R.id.ba).setOnClickListener(this);
		SelectorImageView ivLocate = (SelectorImageView) findViewById(R.id.ay);
		SelectorImageView plus = (SelectorImageView) findViewById(R.id.aM);
		SelectorImageView minus = (SelectorImageView) findViewById(R.id.aN);
		ivLocate.setImageResources(new int[] { R.drawable.eR, R.drawable.eQ });
		plus.setImageResources(new int[] { R.drawable.fz, R.drawable.fy });
		minus.setImageResources(new int[] { R.drawable.fB, R.drawable.fA });
		ivLocate.setOnClickListener(this);
		plus.setOnClickListener(this);
		minus.setOnClickListener(this);
		// 初始化提示列表
		initSuggestionList();
		// Runs last so the bound text views exist when area is read from the intent and shown.
		refreshAreaViews();
	}

	/**
	 * 刷新显示
	 */
	final void refreshAreaViews() {
		// area is read from the intent extra keyed by OpenArea's class name only on the first
		// call. Later calls show the same object, which the pickers change through copyArea.
		if (area == null)
			area = (OpenArea) getIntent().getSerializableExtra(
					OpenArea.class.getName());
		// Only the first child is shown at each level. For example, a province with sub [cityA
		// [distX]] shows cityA and distX. If a level is missing or empty, the lower texts are
		// cleared.
		provinceText.setText(area.getName());
		// 子集城市
		ArrayList<OpenArea> cityAreas = area.getSub();
		if (cityAreas != null && cityAreas.size() > 0) {
			OpenArea cityArea = cityAreas.get(0);
			if (cityArea != null) {
				cityText.setText(cityArea.getName());
				// 城市下地区
				ArrayList<OpenArea> dis = cityArea.getSub();
				if (dis != null && dis.size() > 0) {
					OpenArea disArea = dis.get(0);
					// 最底层
					areaText.setText(disArea.getName());
				} else {
					// 清空
					areaText.setText("");
				}
			} else {
				// 清空
				cityText.setText("");
				areaText.setText("");
			}
		} else {
			// 清空
			cityText.setText("");
			areaText.setText("");
		}

		// Clears the address when the located (or picked) city no longer contains the city shown. For
		// example, located "苏州市" with a chosen "无锡市" clears the field.
		if (location != null
				&& !city.contains(cityText.getText().toString())) {
			detailedAddress.setText(null);
		}
	}

	private void initSuggestionList() {
		suggestions = new ArrayList<PoiInfo>();
		suggestionAdapter = new SuggestionSearchAdapter(context, suggestions);
		listView.setAdapter(suggestionAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes suggestions directly; this works because the adapter was built
				// on the same list.
				PoiInfo poiInfo = suggestions.get(position);
				// 不搜索提示
				searchEnabled = false;
				detailedAddress.setText(poiInfo.address);
				detailedAddress.setSelection(detailedAddress.getText()
						.toString().length());
				// Emptying the list hides the suggestions once one is picked.
				suggestions.clear();
				suggestionAdapter.notifyDataSetChanged();
				// Wraps the POI in a BDLocation so showLocation and the save check treat it like a
				// location fix. city is taken from the POI for the same reason.
				BDLocation bdLocation = new BDLocation();
				bdLocation.setLatitude(poiInfo.location.latitude);
				bdLocation.setLongitude(poiInfo.location.longitude);
				bdLocation.setAddrStr(poiInfo.address);
				city = poiInfo.city;
				showLocation(bdLocation);
			}

		});

		detailedAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Searches only when enabled and the text is longer than two characters; for
				// example, "abc" searches and "ab" does not. The city text shown is the search
				// city.
				if (searchEnabled
						&& detailedAddress.getText().toString().length() > 2)
					searchPoi(cityText.getText().toString(), detailedAddress
							.getText().toString());
				searchEnabled = true;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	/**
	 * POI搜索
	 */
	protected void searchPoi(String city, String keyword) {
		// The PoiSearch and its listener are created once, on the first search, and reused
		// afterwards; onDestroy releases them.
		if (poiSearch == null) {
			poiSearch = PoiSearch.newInstance();
			poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
						@Override
						public void onGetPoiResult(PoiResult result) {
							// A null result or RESULT_NOT_FOUND shows "not found". NO_ERROR with a
							// non-empty list replaces the suggestions. AMBIGUOUS_KEYWORD lists the
							// suggested cities. Any other error shows nothing.
							if (result != null
									&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
								if (result.error == SearchResult.ERRORNO.NO_ERROR) {
									List<PoiInfo> allPoi = result.getAllPoi();
									if (allPoi != null && allPoi.size() > 0) {
										for (PoiInfo poiInfo : allPoi) {
											System.out
													.println("poiInfo:address="
															+ poiInfo.address
															+ "/city="
															+ poiInfo.city
															+ "/name="
															+ poiInfo.name
															+ "/location="
															+ poiInfo.location);
										}
										// Replaced in place, because the adapter holds this same
										// list object.
										suggestions.clear();
										suggestions.addAll(allPoi);
										suggestionAdapter.notifyDataSetChanged();
									}
								} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
									// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
									String formatString = "在";
									for (CityInfo cityInfo : result
											.getSuggestCityList()) {
										// Each city is followed by a comma; for example, cities A
										// and B give "在A,B,找到结果".
										formatString += cityInfo.city
												+ ",";
									}
									formatString += "找到结果";
									Toast.makeText(context,
											formatString,
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(context,
										"未找到结果",
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onGetPoiDetailResult(PoiDetailResult result) {
							// Shows the POI's name and address, or a sorry message when the detail
							// search failed; MyPoiOverlay.onPoiClick starts these searches.
							if (result.error != SearchResult.ERRORNO.NO_ERROR) {
								Toast.makeText(context,
										"抱歉，未找到结果", Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(
										context,
										result.getName() + ": "
												+ result.getAddress(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		// Requests page number 1 with up to 20 results per page, limited to the given city.
		poiSearch.searchInCity((new PoiCitySearchOption()).city(
				city).keyword(keyword).pageNum(1).pageCapacity(20));

	}

	@Override
	public void initActionBar() {
		super.initActionBar();
		// 设置标题
		String title = getResources().getString(
				R.string.bB);
		MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null,
				null, "保存", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String provinceStr = provinceText.getText().toString();
						String cityStr = cityText.getText().toString();
						String areaStr = areaText.getText().toString();
						String detailStr = detailedAddress.getText()
								.toString();
						// Checks run in order (province, city, district, detail), and the first
						// empty one shows its toast and stops the save.
						if (TextUtils.isEmpty(provinceStr)) {
							MultiUtils.showToast(context,
									"请选择你所在的省份!");
						} else if (TextUtils.isEmpty(cityStr)) {
							MultiUtils.showToast(context,
									"请选择你所在的城市!");
						} else if (TextUtils.isEmpty(areaStr)) {
							MultiUtils.showToast(context,
									"请选择你所在的区/县!");
						} else if (TextUtils.isEmpty(detailStr)) {
							MultiUtils.showToast(context,
									"请选择你所在的详细地址!");
						} else if (location != null
								&& cityStr.equalsIgnoreCase(city)) {
							Intent intent = new Intent();
							intent.putExtra(OpenArea.class.getName(), area);
							intent.putExtra(BDLocation.class.getName(),
									location);
							// Removes region names, both with and without their suffix. For
							// example, province 江苏省, city 苏州市 and area 姑苏区 turn 江苏省苏州市姑苏区某路1号 into
							// 某路1号, and 江苏苏州某路 into 某路.
							intent.putExtra(
									"details",
									detailStr
											.replace(provinceStr, "")
											.replace(
													provinceStr
															.replace("省", ""),
													"")
											.replace(cityStr, "")
											.replace(cityStr.replace("市", ""),
													"")
											.replace(areaStr, "")
											.replace(areaStr.replace("区", ""),
													""));

							// The caller reads the result through the OpenArea and BDLocation
							// class-name keys and "details".
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							detailedAddress.setText(null);
							MultiUtils.showToast(context,
									"您输入的地址不在该区,请重新选择!");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		if (!SoftInputUtils.hideSoftInput(rootView, context))
			switch (v.getId()) {
			case R.id.bu:// 选择省份
				// 请求获取所有开放的区域
				RequestUtils.getInstance().getOpenAreas(context,
						new IRequestDetail<ArrayList<OpenArea>>() {

							@Override
							public void onSuccess(ArrayList<OpenArea> t) {
								// The picker receives a new OpenArea holding only the current
								// province's code and name as the current choice. The chosen tree
								// is copied into area, replacing the first child at each level
								// below.
								OpenArea openArea = new OpenArea();
								// 一级
								openArea.setCode(area.getCode());
								openArea.setName(area.getName());
								PopupWindowOpenArea.showAreaList(context,
										rootView, t, openArea, new IPop() {

											@Override
											public void onSelect(Object o) {
												OpenArea t = (OpenArea) o;
												copyArea(area, t);
												refreshAreaViews();

											}

											@Override
											public void onDismiss() {
											}
										});
							}

							@Override
							public void onFinish() {
							}

							@Override
							public void onFailure() {
							}
						});
				break;
			case R.id.be:// 选择城市
				if (!TextUtils.isEmpty(provinceText.getText().toString()))
					RequestUtils.getInstance().getOpenAreas(context,
							new IRequestDetail<ArrayList<OpenArea>>() {

								@Override
								public void onSuccess(ArrayList<OpenArea> t) {
									// 匹配code
									for (OpenArea openArea : t) {
										// Finds the fetched province whose code matches area, then
										// offers its cities with area's first city as the current
										// choice. The choice is copied into area.getSub().get(0),
										// so area must already have a city.
										if (openArea.getCode().equals(
												area.getCode())) {
											// 取得二级
											ArrayList<OpenArea> subOpenAreas = openArea
													.getSub();
											if (subOpenAreas != null
													&& subOpenAreas.size() > 0) {
												OpenArea openArea2 = new OpenArea();
												// 当前二级
												OpenArea subArea = area.getSub()
														.get(0);
												openArea2.setCode(subArea
														.getCode());
												openArea2.setName(subArea
														.getName());

												PopupWindowOpenArea
														.showAreaList(
																context,
																rootView,
																subOpenAreas,
																openArea2,
																new IPop() {

																	@Override
																	public void onSelect(
																			Object o) {
																		OpenArea t = area
																				.getSub()
																				.get(0);
																		OpenArea obj = (OpenArea) o;
																		copyArea(
																				t,
																				obj);
																		refreshAreaViews();
																	}

																	@Override
																	public void onDismiss() {
																	}
																});

											}
										}
									}
								}

								@Override
								public void onFinish() {
								}

								@Override
								public void onFailure() {
								}
							});
				else
					MultiUtils.showToast(context, "请先选择所在的省份!");

				break;
			case R.id.ba:// 选择区
				if (!TextUtils.isEmpty(provinceText.getText().toString())
						&& !TextUtils.isEmpty(cityText.getText().toString())) {
					RequestUtils.getInstance().getOpenAreas(context,
							new IRequestDetail<ArrayList<OpenArea>>() {

								@Override
								public void onSuccess(ArrayList<OpenArea> t) {
									// 匹配一级code
									for (OpenArea openArea : t) {
										if (openArea.getCode().equals(
												area.getCode())) {
											// 二级列表
											ArrayList<OpenArea> subOpenAreas = openArea
													.getSub();
											if (subOpenAreas != null
													&& subOpenAreas.size() > 0) {
												// 当前二级
												OpenArea subArea2 = area
														.getSub().get(0);
												// Matches the fetched city by the current city's
												// code, then offers its districts with area's first
												// district as the current choice.
												for (OpenArea openArea2 : subOpenAreas) {
													if (openArea2.getCode()
															.equals(subArea2
																	.getCode())) {
														// 三级
														ArrayList<OpenArea> districts = openArea2
																.getSub();
														if (districts == null || districts.isEmpty())
															break; // a city without districts has none to pick
														OpenArea openArea3 = new OpenArea();
														// 当前三级
														OpenArea subArea3 = area
																.getSub()
																.get(0).getSub()
																.get(0);
														openArea3
																.setCode(subArea3
																		.getCode());
														openArea3
																.setName(subArea3
																		.getName());

														PopupWindowOpenArea
																.showAreaList(
																		context,
																		rootView,
																		districts,
																		openArea3,
																		new IPop() {

																			@Override
																			public void onSelect(
																					Object o) {
																				// The chosen district overwrites area's first city's
																				// first district; refreshAreaViews then shows it.
																				OpenArea t = area
																						.getSub()
																						.get(0)
																						.getSub()
																						.get(0);
																				OpenArea obj = (OpenArea) o;
																				copyArea(
																						t,
																						obj);
																				refreshAreaViews();
																			}

																			@Override
																			public void onDismiss() {
																			}
																		});
													}
												}
											}
										}
									}
								}

								@Override
								public void onFinish() {
								}

								@Override
								public void onFailure() {
								}
							});
				} else {

					if (TextUtils.isEmpty(provinceText.getText().toString()))
						MultiUtils.showToast(context, "请先选择所在的省份!");
					else if (TextUtils.isEmpty(cityText.getText().toString()))
						MultiUtils.showToast(context, "请先选择所在的城市!");
				}
				break;

			case R.id.ay:// 定位到当前位置
				// Starts a new one-shot location request, which re-centres the map and rewrites
				// the address.
				startLocating();
				break;
			case R.id.aM:// 地图增加
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
				break;
			case R.id.aN:// 地图减少
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
				break;
			default:
				break;
			}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// activity 暂停时同时暂停地图控件
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// activity 恢复时同时恢复地图控件
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (suggestionSearch != null)
			suggestionSearch.destroy();
		// poiSearch is set only after a first search, hence the null check.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
	}

	/**
	 * Copies code and name, then recurses into the first child only. It creates a one-element sub
	 * list when the target has none. For example, copying P [C1 [D1]] into a target with no subs
	 * gives P [C1 [D1]]. When the source has no children, the target's subs are left unchanged.
	 */
	private void copyArea(OpenArea tar, OpenArea src) {
		tar.setCode(src.getCode());
		tar.setName(src.getName());
		ArrayList<OpenArea> tarSubs = tar.getSub();
		ArrayList<OpenArea> srcSubs = src.getSub();
		if (srcSubs != null && srcSubs.size() > 0) {
			if (tarSubs == null || tarSubs.size() == 0) {
				tarSubs = new ArrayList<OpenArea>();
				tarSubs.add(new OpenArea());
				tar.setSub(tarSubs);
			}
			copyArea(tarSubs.get(0), srcSubs.get(0));

		}
	}

	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// Gets the tapped POI by index from the overlay's result and requests its details
			// through poiSearch; the listener in searchPoi shows the outcome. Returning true marks
			// the tap as handled.
			PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
			poiSearch.searchPoiDetail((new PoiDetailSearchOption())
					.poiUid(poiInfo.uid));
			return true;
		}

	}
}
