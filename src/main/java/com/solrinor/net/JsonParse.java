/*
 * Converts a server reply string into one SolrinorJsonBean through the static parseObject. It
 * first pulls each top-level section (result, alarmList, gateway, notice, userList, serverBean,
 * userBean, version) into a local variable. It then builds typed beans from each section and
 * attaches them to the bean at the end. How far each try reaches decides whether a bad array
 * element drops only itself or the rest of its array. The method keeps no state of its own, but it
 * writes the server section into the object returned by ServerInfoBean.getInstance, not into a
 * fresh bean.
 */
package com.solrinor.net;

import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.BindUserInfoBean;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.SecurityQuestion;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.bean.VersionBean;
import com.solrinor.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one server JSON reply into an SolrinorJsonBean. Each key is read on its own, so a missing or
 * mistyped key falls back to a default (usually "" or 0) and does not stop the other keys from
 * being read.
 */
public class  JsonParse {
	
	/**
	 * Tag for the Log.i calls that record each failed lookup; the user-section logs use the
	 * literal "JsonParse" instead.
	 */
	private static final String TAG = JsonParse.class.getSimpleName();

	/**
	 * 将服务器返回的json解析为实体对象
	 */
	public static SolrinorJsonBean parseObject(String content) {
		// Callers always get a bean back rather than a JSONException for bad input, so they must
		// check fields such as status to tell whether the reply was usable.
		SolrinorJsonBean bean = new SolrinorJsonBean();
		// Each section local starts null so that later null checks can tell a section that was
		// found from one that was absent or of the wrong type.
		JSONObject json = null;
		JSONArray result = null;
		JSONObject gateway = null; //网关
		JSONArray notices = null;
		JSONArray terminals = null;
		JSONArray alarmLists = null;
		JSONArray userLists = null;
		JSONObject userBeans = null;
		JSONObject serverBeans = null;
		JSONObject version_c = null;
		try {
			json = new JSONObject(content);
		} catch (JSONException e) {
			// Text that does not parse becomes an empty object, so every lookup below fails. The
			// bean then holds only defaults: empty status, biz and sk, empty result, notice and
			// alarm lists, and a null user list.
			json = new JSONObject();
			Log.i(TAG, e.toString());
		}
		try {
			// getJSONArray and getJSONObject throw when a key is absent or holds another type;
			// these catches only log, and the local stays null.
			result = json.getJSONArray("result");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		
		try {
			alarmLists = json.getJSONArray("alarmList");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}

		try {
			gateway = json.getJSONObject("gateway");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}

		// terminal is nested under gateway, so it is read only when gateway parsed as an object.
		if (null != gateway) {
			try {
				// Read here but turned into beans only near the end; if gateway has no terminal
				// array this stays null, and the bean later gets an empty terminal list.
				terminals = gateway.getJSONArray("terminal");
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			}
		}
		// Always non-null; it stays empty when alarmList is absent.
		List<AlarmBean> alarms =new ArrayList<AlarmBean>();
		if (null != alarmLists) {
			for (int i = 0; i < alarmLists.length(); i++) {
				// This try wraps one element, so a failure skips only that alarm and the loop
				// moves on to the next index.
				try {

					JSONObject notice = alarmLists.getJSONObject(i);
					if (null != notice) {
						AlarmBean tb = new AlarmBean();
						// Each field falls back to an empty string or 0 on any exception, which
						// covers both a missing key and a value of the wrong type.
						try {
							tb.setAlarmID(notice.getString("alarmID"));
						} catch (Exception e) {
							tb.setAlarmID("");
						}
						try {
							tb.setIsRead(notice.getInt("isRead"));
						} catch (Exception e) {
							tb.setIsRead(0);
						}
						try {
							tb.setIsDownload(notice.getInt("isDownload"));
						} catch (Exception e) {
							tb.setIsDownload(0);
						}
						try {
							tb.setAlarmTime(notice.getString("alarmTime"));
						} catch (Exception e) {
							tb.setAlarmTime("");
						}
						// Not in its own try: an entry without a devInfo object throws
						// JSONException to the per-element catch. The whole alarm is then dropped,
						// because the add below is never reached.
						JSONObject devInfo = notice.getJSONObject("devInfo");
						if (null != devInfo){
							DeviceInfoBean info = new DeviceInfoBean();
							try {
								info.setName(devInfo.getString("devName"));
							} catch (Exception e) {
								info.setName("");
							}
							try {
								info.setImg(devInfo.getString("img"));
							} catch (Exception e) {
								info.setImg("");
								Log.i(TAG, e.toString());
							}
							try {
								// init arrives as text and is converted with parseInt; non-numeric
								// text such as "abc" raises NumberFormatException, which the catch
								// handles by setting init to 0.
								info.setInit(Integer.parseInt(devInfo.getString("init")));
							} catch (Exception e) {
								info.setInit(0);
								Log.i(TAG, e.toString());
							}
							try {
								info.setName(devInfo.getString("name"));
							} catch (Exception e) {
								info.setName("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setSid(devInfo.getString("sid"));
							} catch (Exception e) {
								info.setSid("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setStatus(Integer.parseInt(devInfo.getString("status")));
							} catch (Exception e) {
								info.setStatus(0);
								Log.i(TAG, e.toString());
							}
							try {
								info.setLock(devInfo.getString("lock"));
							} catch (Exception e) {
								info.setLock("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setLockPsd(devInfo.getString("lockPsd"));
							} catch (Exception e) {
								info.setLockPsd("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setVersion(devInfo.getString("version"));
							} catch (Exception e) {
								info.setVersion("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setRemark(devInfo.getString("remark"));
							} catch (Exception e) {
								info.setRemark("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setLedStatus(devInfo.getString("ledStatus"));
							} catch (Exception e) {
								info.setLedStatus("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setSoundLeadStatus(devInfo.getString("soundLeadStatus"));
							} catch (Exception e) {
								info.setSoundLeadStatus("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setAlarmStatus(devInfo.getString("alarmStatus"));
							} catch (Exception e) {
								info.setAlarmStatus("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setAlarmStartTime(devInfo.getString("alarmStartTime"));
							} catch (Exception e) {
								info.setAlarmStartTime("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setAlarmEndTime(devInfo.getString("alarmEndTime"));
							} catch (Exception e) {
								info.setAlarmEndTime("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setType(devInfo.getString("type"));
							} catch (Exception e) {
								info.setType("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setImg(devInfo.getString("imgServer"));
							} catch (Exception e) {
								info.setImg("");
								Log.i(TAG, e.toString());
							}
							tb.setDevInfo(info);
						}
						
						alarms.add(tb);
					}
				} catch (JSONException e) {
					Log.i(TAG, e.toString());
				}
			}
		}
		
		
		try {
			// Unlike alarmList, one try wraps the whole loop. A non-object element at index 2 of
			// five ends the loop with only elements 0 and 1 kept in notice_b.
			notices = json.getJSONArray("notice");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		// Always non-null, so setNotice never receives null.
		List<NoticeBean> notice_b =new ArrayList<NoticeBean>();
		if (null != notices) {
			try {
				for (int i = 0; i < notices.length(); i++) {
					JSONObject notice = notices.getJSONObject(i);
					if (null != notice) {
						NoticeBean tb = new NoticeBean();
						try {
							tb.setAbs(notice.getString("abs"));
						} catch (Exception e) {
							tb.setAbs("");
						}
						try {
							tb.setType(notice.getString("type"));
						} catch (Exception e) {
							tb.setType("");
						}
						try {
							tb.setId(notice.getString("id"));
						} catch (Exception e) {
							tb.setId("");
						}
						try {
							tb.setIds(notice.getString("ids"));
						} catch (Exception e) {
							tb.setIds("");
						}
						try {
							tb.setContent(notice.getString("content"));
						} catch (Exception e) {
							tb.setContent("");
						}
						try {
							tb.setTitle(notice.getString("title"));
						} catch (Exception e) {
							tb.setTitle("");
						}
						try {
							tb.setUrl(notice.getString("url"));
						} catch (Exception e) {
							tb.setUrl("");
						}
						try {
							tb.setDate(notice.getString("date"));
						} catch (Exception e) {
							tb.setDate("");
						}
						notice_b.add(tb);
					}
				}
			} catch (JSONException e) {
				Log.i(TAG, e.toString());
			}
		}

		List<BindUserInfoBean> users = null;
		try {
			// The list is created only after getJSONArray succeeds. A missing or non-array
			// userList therefore leaves users null rather than empty, and setUserList receives
			// that null.
			userLists = json.getJSONArray("userList");
			users = new ArrayList<BindUserInfoBean>();
			if (null != userLists) {
				for (int i = 0; i < userLists.length(); i++) {
					// A non-object element throws to the outer catch and ends the loop; users
					// keeps the entries already added.
					JSONObject notice = userLists.getJSONObject(i);
					if (null != notice) {
						BindUserInfoBean ubi = new BindUserInfoBean();
						try {
							ubi.setIsAdmin(notice.getInt("isAdmin"));
						} catch (Exception e) {
							ubi.setIsAdmin(0);
						}
						try {
							ubi.setUid(notice.getString("uid"));
						} catch (Exception e) {
							ubi.setUid("");
						}
						users.add(ubi);
					}
				}
			}
		}catch (JSONException e) {
			Log.i(TAG, e.toString());
		}

		try {
			// status, biz and sk default to the empty string, so a caller reading status sees ""
			// for a reply that lacks it or could not be parsed.
			bean.setStatus(json.getString("status"));
		} catch (JSONException e) {
			bean.setStatus("");
			Log.i(TAG, e.toString());
		}
		try {
			bean.setBiz(json.getString("biz")); 
		} catch (JSONException e) {
			bean.setBiz("");
			Log.i(TAG, e.toString());
		}
		
		try {
			bean.setSk(json.getString("sk"));
		} catch (JSONException e) {
			bean.setSk("");
			Log.i(TAG, e.toString());
		}
		
		try {
			// alarmStatus and errorMsg also default to "", but unlike the keys above a missing
			// value is not logged.
			bean.setAlarmStatus(json.getString("alarmStatus"));
		} catch (Exception e) {
			bean.setAlarmStatus("");
		}
		try {
			bean.setErrorMsg(json.getString("errorMsg"));
		} catch (Exception e) {
			bean.setErrorMsg("");
		}
		
		
		try {
			// These three objects are only stored here. Each is turned into a bean further down
			// only when non-null, so an absent section leaves the matching bean field unset.
			serverBeans = json.getJSONObject("serverBean");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		try {
			userBeans = json.getJSONObject("userBean");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		try {
			version_c = json.getJSONObject("version");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		
		try {
			json.getJSONObject("verify");
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		
		
		List<DeviceInfoBean> results = null;
		try {
			
				// Created before the null check, so the result list handed to the bean is empty,
				// never null, when result is absent.
				results = new ArrayList<DeviceInfoBean>();
				if (null != result) {
					for (int i = 0; i < result.length(); i++) {
						// A non-object element throws to the catch at the end of this block, which
						// stops the loop; devices already added stay in results.
						JSONObject dev = result.getJSONObject(i);
						if (null != dev) {
							
							DeviceInfoBean info = new DeviceInfoBean();
							try {
								info.setImg(dev.getString("img"));
							} catch (Exception e) {
								info.setImg("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setInit(Integer.parseInt(dev.getString("init")));
							} catch (Exception e) {
								info.setInit(0);
								Log.i(TAG, e.toString());
							}
							try {
								info.setName(dev.getString("name"));
							} catch (Exception e) {
								info.setName("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setSid(dev.getString("sid"));
							} catch (Exception e) {
								info.setSid("");
								Log.i(TAG, e.toString());
							}
							try {
								// status is parsed from text the same way as init. It drives the
								// sort below, and a device whose status cannot be parsed gets 0
								// and sorts after every device with a positive status.
								info.setStatus(Integer.parseInt(dev.getString("status")));
							} catch (Exception e) {
								info.setStatus(0);
								Log.i(TAG, e.toString());
							}
							try {
								info.setLock(dev.getString("lock"));
							} catch (Exception e) {
								info.setLock("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setLockPsd(dev.getString("lockPsd"));
							} catch (Exception e) {
								info.setLockPsd("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setVersion(dev.getString("version"));
							} catch (Exception e) {
								info.setVersion("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setRemark(dev.getString("remark"));
							} catch (Exception e) {
								info.setRemark("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setLedStatus(dev.getString("ledStatus"));
							} catch (Exception e) {
								info.setLedStatus("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setSoundLeadStatus(dev.getString("soundLeadStatus"));
							} catch (Exception e) {
								info.setSoundLeadStatus("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setAlarmStatus(dev.getString("alarmStatus"));
							} catch (Exception e) {
								info.setAlarmStatus("");
								Log.i(TAG, e.toString());
							}

							try{
								info.setAlarmSoundStatus(dev.getString("alarmSoundStatus"));
							}catch(Exception e){
								info.setAlarmSoundStatus("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setAlarmStartTime(dev.getString("alarmStartTime"));
							} catch (Exception e) {
								info.setAlarmStartTime("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setAlarmEndTime(dev.getString("alarmEndTime"));
							} catch (Exception e) {
								info.setAlarmEndTime("");
								Log.i(TAG, e.toString());
							}
							try {
								info.setType(dev.getString("type"));
							} catch (Exception e) {
								info.setType("");
								Log.i(TAG, e.toString());
							}
							try {
								// innerIP and macAddress share one try with an empty catch. A
								// missing innerIP skips both setters, and a missing macAddress
								// leaves innerIP set but macAddress untouched. Neither case is
								// logged or given a default.
								String ip = dev.getString("innerIP");
								
								String mac = dev.getString("macAddress");
								if (null != ip) {
									info.setInnerIP(ip);
								} else {
									info.setInnerIP("");
								}
								if(null != mac){
									info.setMacAddress(mac);
								}else{
									info.setMacAddress("");
								}
								
							} catch (Exception e) {
							}
							
							try {
								info.setShowAlarm(dev.getString("showAlarm"));
							} catch (Exception e) {
								info.setShowAlarm("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setShowOffLineModel(dev.getString("showOffLineModel"));
							} catch (Exception e) {
								info.setShowOffLineModel("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setOfflineModelStatus(dev.getString("offlineModelStatus"));
							} catch (Exception e) {
								info.setOfflineModelStatus("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setDefinition(dev.getString("definition"));
							} catch (Exception e) {
								info.setDefinition("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setStoreStatus(dev.getString("storeStatus"));
							} catch (Exception e) {
								info.setStoreStatus("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setSdcardStatus(dev.getString("sdcardStatus"));
							} catch (Exception e) {
								info.setSdcardStatus("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setSdcardAvailable(dev.getString("sdcardAvailable"));
							} catch (Exception e) {
								info.setSdcardAvailable("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setSdcardTotal(dev.getString("sdcardTotal"));
							} catch (Exception e) {
								info.setSdcardTotal("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setShowLED(dev.getString("showLED"));
							} catch (Exception e) {
								info.setShowLED("");
								Log.i(TAG, e.toString());
							}
							
							try {
								info.setShowSound(dev.getString("showSound"));
							} catch (Exception e) {
								info.setShowSound("");
								Log.i(TAG, e.toString());
							}
							
							
							try {
								info.setPublicStatus(dev.getString("publicStatus"));
							} catch (Exception e) {
								info.setPublicStatus("");
								Log.i(TAG, e.toString());
							}
							
							
							try {
								info.setShowLocalStore(dev.getString("showLocalStore"));
							} catch (Exception e) {
								info.setShowLocalStore("");
								Log.i(TAG, e.toString());
							}
							
							
							
							try {
								info.setAlarmGrade(dev.getString("alarmGrade"));
							} catch (Exception e) {
								info.setAlarmGrade("");
								Log.i(TAG, e.toString());
							}

							try {
								info.setImg(dev.getString("imgServer"));
							} catch (Exception e) {
								info.setImg("");
								Log.i(TAG, e.toString());
							}

							

							try {
								// This flag and the show flags below default to "0" instead of ""
								// when missing.
								info.setFlipStat(dev.getString("flipStat"));
							} catch (Exception e) {
								info.setFlipStat("0");
								Log.i(TAG, e.toString());
							}


							try {
								info.setShowFlipStat(dev.getString("showFlipStat"));
							} catch (Exception e) {
								info.setShowFlipStat("0");
								Log.i(TAG, e.toString());
							}


							try {
								info.setShowWIFIName(dev.getString("showWIFIName"));
							} catch (Exception e) {
								info.setShowWIFIName("0");
								Log.i(TAG, e.toString());
							}

							try {
								info.setShowAlarmGrade(dev.getString("showAlarmGrade"));
							} catch (Exception e) {
								info.setShowAlarmGrade("0");
								Log.i(TAG, e.toString());
							}

							try {
								info.setWifiName(dev.getString("wifiName"));
							} catch (Exception e) {
								info.setWifiName("");
								Log.i(TAG, e.toString());
							}

							// A device without a terminal array throws from getJSONArray into the
							// outer catch, which sets its terminal list to null. A present array
							// always yields a list, which is empty if the array has no elements.
							try {
								// 设备的终端列表存入devTerminals
								JSONArray devTerminals = dev.getJSONArray("terminal");
								List<TerminalInfoBean> terminals_l =new ArrayList<TerminalInfoBean>();
								if (null != devTerminals) {
									for (int j = 0; j < devTerminals.length(); j++) {
										// Per-element try: a bad terminal entry is skipped and the
										// remaining entries are still read.
										try {

											JSONObject para_1 = devTerminals.getJSONObject(j);
											if (null != para_1) {
												TerminalInfoBean tb = new TerminalInfoBean();
												try {
													tb.setCode(para_1.getString("code"));
												} catch (Exception e) {
													tb.setCode("");
													Log.i(TAG, e.toString());
												}
												try {
													tb.setName(para_1.getString("name"));
												} catch (Exception e) {
													tb.setName("");
													Log.i(TAG, e.toString());
												}
												try {
													tb.setSn(para_1.getString("sn"));
												} catch (Exception e) {
													tb.setSn("");
													Log.i(TAG, e.toString());
												}
												try {
													
													// isaomrel and alarmCount fall back to "0" rather
													// than "", the same as in the gateway terminal loop
													// below.
													tb.setIsaomrel(para_1.getString("isaomrel"));
												} catch (Exception e) {
													tb.setIsaomrel("0");
													Log.i(TAG, e.toString());
												}

												try {

													tb.setAlarmCount(para_1.getString("alarmCount"));
												} catch (Exception e) {
													tb.setAlarmCount("0");
													Log.i(TAG, e.toString());
												}
												terminals_l.add(tb);
											}
										} catch (JSONException e) {
											Log.i(TAG, e.toString());
										}
									}
								}
								info.setTerminal(terminals_l);
							} catch (Exception e) {
								Log.i(TAG, e.toString());
								info.setTerminal(null);
							}
							
							results.add(info);
						}

						// 排列设备信息
						Collections.sort(results, new Comparator<DeviceInfoBean>() {
							// The sort call sits inside the device loop and re-sorts after every
							// add. The list is therefore ordered whenever the loop ends, even when
							// a bad element stops it early.
							@Override
							public int compare(DeviceInfoBean s1, DeviceInfoBean s2) {
								// Comparing s2 to s1 puts the higher status first: statuses 0, 2,
								// 1 end up as 2, 1, 0. Collections.sort is stable, so devices with
								// equal status keep the order the server sent.
								Integer a = s1.getStatus();
								return Integer.valueOf(s2.getStatus()).compareTo(a);
							}
						});
					}

				}
			
			
		} catch (JSONException e) {
			Log.i(TAG, e.toString());
		}
		
		
		if (null != gateway) {
			try {
				// Read like the device terminals above. A gateway whose terminal key was missing
				// still gets an empty list here, because terminals was read earlier and a null
				// array just skips the loop.
				List<TerminalInfoBean> terminals_l =new ArrayList<TerminalInfoBean>();
				if (null != terminals) {
					for (int j = 0; j < terminals.length(); j++) {
						try {

							JSONObject para_1 = terminals.getJSONObject(j);
							if (null != para_1) {
								TerminalInfoBean tb = new TerminalInfoBean();
								try {
									tb.setCode(para_1.getString("code"));
								} catch (Exception e) {
									tb.setCode("");
									Log.i(TAG, e.toString());
								}
								try {
									tb.setName(para_1.getString("name"));
								} catch (Exception e) {
									tb.setName("");
									Log.i(TAG, e.toString());
								}
								try {
									tb.setSn(para_1.getString("sn"));
								} catch (Exception e) {
									tb.setSn("");
									Log.i(TAG, e.toString());
								}
								try {

									tb.setIsaomrel(para_1.getString("isaomrel"));
								} catch (Exception e) {
									tb.setIsaomrel("0");
									Log.i(TAG, e.toString());
								}

								try {

									tb.setAlarmCount(para_1.getString("alarmCount"));
								} catch (Exception e) {
									tb.setAlarmCount("0");
									Log.i(TAG, e.toString());
								}
								terminals_l.add(tb);
							}
						} catch (JSONException e) {
							Log.i(TAG, e.toString());
						}
					}
				}
				bean.setTerminal(terminals_l);
			} catch (Exception e) {
				Log.i(TAG, e.toString());
				bean.setTerminal(null);
			}
		}
		if (null != serverBeans) {
			// Fields are written into the object from getInstance and failed keys have no
			// fallback, so a field missing from this reply keeps whatever that object already
			// held.
			ServerInfoBean info= ServerInfoBean.getInstance();
			try {
				info.setLinkIP(serverBeans.getString("linkIP"));
			} catch (Exception e) {
			}
			try {
				info.setLinkPort(serverBeans.getInt("linkPort"));
			} catch (Exception e) {
			}
			try {
				info.setFirstDetectionIP(serverBeans
						.getString("firstDetectionIP"));
			} catch (Exception e) {
			}
			try {
				// Ports arrive as text and go through parseInt: "8080" sets 8080, while an empty
				// or non-numeric value leaves the field as it was.
				info.setFirstDetectionPortTcp(Integer.parseInt(serverBeans
						.getString("firstDetectionPortTcp")));
			} catch (Exception e) {
			}
			try {
				info.setFirstDetectionPortUdp(Integer.parseInt(serverBeans
						.getString("firstDetectionPortUdp")));
			} catch (Exception e) {
			}
			try {
				info.setSecondDetectionIP(serverBeans.getString("secondDetectionIP"));
			} catch (Exception e) {
			}
			try {
				info.setSecondDetectionPortTcp(Integer.parseInt(serverBeans
						.getString("secondDetectionPortTcp")));
			} catch (Exception e) {
			}
			try {
				info.setSecondDetectionPortUdp(Integer.parseInt(serverBeans
						.getString("secondDetectionPortUdp")));
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			}
			try {
				info.setDefTranIP(serverBeans.getString("defTranIP"));
			} catch (Exception e) {
			}
			try {
				// TranIP and the two TranPort keys start with a capital T, unlike defTranIP. JSON
				// keys are case-sensitive, so the reply must use that exact spelling.
				info.setTranIP(serverBeans.getString("TranIP"));
			} catch (Exception e) {
			}
			try {
				info.setTranPortTcp(Integer.parseInt(serverBeans.getString("TranPortTcp")));
			} catch (Exception e) {
			}
			try {
				info.setTranPortUdp(Integer.parseInt(serverBeans.getString("TranPortUdp")));
			} catch (Exception e) {
			}
			try {
				info.setDefTranPortTcp(Integer.parseInt(serverBeans.getString("defTranPortTcp")));
			} catch (Exception e) {
			}
			try {
				info.setDefTranPortUdp(Integer.parseInt(serverBeans.getString("defTranPortUdp")));
			} catch (Exception e) {
			}
			try {
				info.setStatus(Integer.parseInt(serverBeans.getString("status")));
			} catch (Exception e) {
			}
			try {
				info.setDowhat(Integer.parseInt(serverBeans.getString("dowhat")));
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			}
			// getStatus returns the status parsed just above, or the earlier value if that parse
			// failed. devConholeser is read only when it equals 2 and otherwise keeps its previous
			// value.
			if(info.getStatus() == 2){
				try{
				    info.setDevConholeser(serverBeans.getString("devConholeser"));
				}catch(Exception e){
					
				}
			}
			bean.setServerBean(info);
		}
		if (null != version_c) {
			// Unlike the server section, a fresh VersionBean is built on each call; a key that
			// fails is logged and leaves that field at the bean's own default.
			VersionBean vb = new VersionBean();

			try {
				vb.setUpdateStatus(version_c.getInt("updateStatus"));
			} catch (JSONException e) {
				Log.i(TAG, e.toString());
			}
			try {
				vb.setResourceUrl(version_c.getString("resourceUrl"));
			} catch (JSONException e) {
				Log.i(TAG, e.toString());
			}

			bean.setVersion(vb);
		}
		if (null != userBeans) {
			// A new UserJsonBean per call; uid and token each have their own try, so a missing uid
			// does not stop token from being read.
			UserJsonBean ub = new UserJsonBean();
			try {
				ub.setUid(userBeans.getString("uid"));
				Log.e("JsonParse", "uid" + userBeans.getString("uid"));
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			}
			try {
				ub.setToken(userBeans.getString("token"));
			} catch (Exception e) {
				Log.i(TAG, e.toString());
			}

			try {
				// The whole question list shares one try that catches only JSONException. A
				// missing question array, a non-object element or an element without a question
				// string aborts it, so setQuestion is never called and no question list is set.
				JSONArray question = userBeans.getJSONArray("question");
				List<SecurityQuestion> result_q =new ArrayList<SecurityQuestion>();
				if (null != question) {
					for (int i = 0; i < question.length(); i++) {

						JSONObject para_1 = question.getJSONObject(i);
						if (null != para_1) {
							SecurityQuestion s = new SecurityQuestion();
							s.setQuestion(para_1.getString("question"));
							result_q.add(s);
						}
					}
				}
				ub.setQuestion(result_q);

			} catch (JSONException e) {
				Log.e("JsonParse", "报错了");
			}
			bean.setUserInfo(ub);
		}
		

		// results and the notice and alarm lists are never null here; users is null when userList
		// was absent or not an array.
		bean.setResult(results);
		
		bean.setNotice(notice_b);

		bean.setUserList(users);

		bean.setAlarmList(alarms);
		return bean;
	}

}
