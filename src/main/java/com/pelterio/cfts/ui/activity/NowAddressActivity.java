package com.pelterio.cfts.ui.activity;

/**
 * 车辆当前位置: the car's current position against the waybill's delivery point and the distance
 * between them; the same extras as MapMakerActivity without "tag".
 */
public class NowAddressActivity extends MapMakerActivity {
}
