/*
 * Keeps the app-wide state for one aircraft link: start-up sizes drawing metrics, sets up the
 * Baidu map SDK and picks a video decode mode, and at run time MAVLink bytes become public fields
 * that other classes read. Bytes come from OtherWifiThread's TCP loop, which hands finished
 * packets to handleMavlinkPacket, or from the onReceiveData override, which applies the same
 * updates inline; both use one parser. Each handled message stores its values and raises a get_
 * flag that stays true until its reset_ method runs. closeOtherWifiSocket tears down the link
 * fields that isConnected and isDroneConnected read.
 */
package com.milazo.main;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecList;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.model.LatLng;
import com.vison.baselibrary.base.BaseApplication;
import com.vison.baselibrary.model.ConfigureInfo;
import com.vison.baselibrary.utils.LogUtils;

import d.a.c_2;
import d.a.e.a_2;
import d.a.e.b_2;
import d.a.e.d_2;
import d.a.e.e_2;
import d.a.e.f_2;
import d.a.e.g_2;
import d.a.e.h_2;
import d.a.e.i;
import d.a.e.j;
import d.a.e.k;
import d.a.e.l;
import d.a.e.p;
import d.a.e.s;
import d.a.e.t;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainApplication extends BaseApplication {

    public int flag=0;
    /**
     * The latest object built from each handled packet type, replaced whenever another packet of
     * that type arrives. The handlers copy what they need into the plain fields below straight
     * away, so these stay null until the first packet of their type.
     */
    public e_2 command_long;
    public l ackMissionReached;
    public j missionCount;
    public i ackMission;
    public d_2 ack;
    public k missionItem;
    public h_2 heartbeat;
    public f_2 gpi;
    public g_2 gvpe;
    public b_2 attitude_quaternion;
    public a_2 attitude;
    public t mconVer;
    public s mconSn;
    public p channels;
    public d.a.e.c_2 batterySta;
    /**
     * gpi_relative_alt is gpi.h divided by ten with integer division, so 12345 becomes 1234 and
     * -19 becomes -1; gpi_time is gpi.d cast to int.
     */
    public int gpi_time,gpi_relative_alt;
    public int gpi_vz;
    /**
     * Computed as gpi.e and gpi.f divided by 10,000,000 in double arithmetic, so 311234567 gives
     * 31.1234567; both stay 0.0 until the first packet labelled GLOBAL_POSITION_INT arrives.
     */
    public double gpi_lati = 0.0,gpi_lon = 0.0;
    /**
     * Replaced, not filled, by each accepted mission item with the array CoorConver.wgs2BD09
     * returns; its entries 0 and 1 become the latitude and longitude of the LatLng added to
     * mcon_route_points.
     */
    public double [] re_wgs_item = new double[2];
    /**
     * Set true in OtherWifiThread only after connect succeeds and both streams are obtained. It is
     * set false by closeTcpConnect, by closeOtherWifiSocket and by the missing-network exit of
     * run; isConnected requires it as well as an open socket.
     */
    public boolean linkBool = false;
    /**
     * gpi_vx and gpi_vy are copied from gpi.i and gpi.j; gpi_hv is the length of that pair
     * truncated to an int, so 300 and 400 give 500.
     */
    public int gpi_hv,gpi_vx,gpi_vy;
    /**
     * Two-decimal float views of the whole-number fields: each is the int divided by 100, so
     * gpi_hv 500 gives 5.0 and gpi_vz -37 gives -0.37.
     */
    public float  gpi_hv_f;
    public float  gpi_relative_alt_f;
    public float  gpi_vz_f;
    /**
     * Filled from the packet labelled BATTERY_STATUS by dividing its raw integers: mcontroVoltage
     * by 1000, batteryVoltage by 1000 and then rounded to two places, and batteryCurrent and
     * batteryTemper by 100.
     */
    public float mcontroVoltage,batteryVoltage,batteryVoltageWhole,batteryCurrent,batteryTemper;
    /**
     * fixflag and gnssflag are four-bit fields cut from gpi.l, each from 0 to 15; the
     * GLOBAL_POSITION_INT case shows a worked split.
     */
    public int  fixflag = 0;
    public LatLng mcon_point,re_wgs_points;
    /**
     * Route points appended in arrival order, one per mission item whose sequence number falls
     * below mCout; the list only grows here, so an item received twice appears twice.
     */
    public ArrayList<LatLng> mcon_route_points = new ArrayList<>();
    /**
     * Plain value kept for other classes: 0 at start and after resetPurchaseTimeType, and
     * setPurchaseTimeType stores any int it is given.
     */
    private int purchaseTimeType = 0;
    /**
     * Eight-digit string from parameter 54, empty until a valid pair arrives; an out-of-range pair
     * leaves the previous string untouched.
     */
    public String realname_flag_8 = "";

    /**
     * One RealNameInfo for the application's lifetime; setRealNameInfo and resetRealNameInfo
     * change its fields in place and never swap in a new object.
     */
    private RealNameInfo realNameInfo = new RealNameInfo();
    
    /**
     * Mutable holder in which "-" marks an unknown serial or status and updateTime 0 marks a
     * record that was never set or has been reset.
     */
    public static class RealNameInfo {
        public String sn = "-";
        public String status = "-";
        public long updateTime = 0;
    }

    // 获取实名登记信息
    public RealNameInfo getRealNameInfo() {
        // Hands out the live instance, not a copy. A caller that keeps the reference sees every
        // later set or reset, and writes through it change the stored record.
        return realNameInfo;
    }

    // 设置实名登记信息
    public void setRealNameInfo(String sn, String status) {
        // Null arguments become "-", so sn and status are never null afterwards. updateTime is
        // wall-clock milliseconds at the moment of this call, and each call overwrites all three
        // fields together.
        realNameInfo.sn = sn != null ? sn : "-";
        realNameInfo.status = status != null ? status : "-";
        realNameInfo.updateTime = System.currentTimeMillis();
    }

    // 重置实名登记信息
    public void resetRealNameInfo() {
        // Puts back the initial values, so after a reset updateTime 0 tells the record apart from
        // any record that setRealNameInfo has stamped.
        realNameInfo.sn = "-";
        realNameInfo.status = "-";
        realNameInfo.updateTime = 0;
    }

    /**
     * Closes only the socket field and clears linkBool; is, os and running are left to
     * closeOtherWifiSocket. Any exception is swallowed. If close throws, the field keeps the old
     * socket.
     */
    public void closeTcpConnect() {
        if (socket != null) {
            try {

                // Shutting input down makes a read blocked in OtherWifiThread return -1, which
                // ends that loop and runs its finally block. shutdownInput throws on a socket that
                // is closed or not connected; the socket is closed below all the same.
                socket.shutdownInput();
                // Shares a try with shutdownInput, so if that call throws, this one is skipped;
                // close below still releases both directions of the socket.
                socket.shutdownOutput();
            } catch (Exception e) {
            }
            try {
                socket.close();
                socket = null;

            } catch (Exception e) {
            }
        }
        // Runs whether or not there was a socket, so isConnected returns false after any call to
        // this method.
        linkBool = false;
    }
    
    /**
     * Bits 8 to 11 of gpi.l as a value from 0 to 15, rewritten by every packet labelled
     * GLOBAL_POSITION_INT on either receive path.
     */
    public int gnssflag= 0 ;
    /**
     * Receipt flags: a handler sets one true together with the values it stores, and only the
     * matching reset_ method turns it back to false, except get_heartbeat, which
     * closeOtherWifiSocket also clears. A flag that is already true stays true when a newer packet
     * overwrites the values.
     */
    public boolean get_arm,get_disarm,get_return_to_launch,get_land,get_take_off,get_ack,get_accel,get_restart_fly,get_attitude,get_zwRoll,get_zwPitch,get_zwYaw,get_rollSpeed,
            get_pitchSpeed,get_yawSpeed,get_xtPid,get_verSpeed,get_xtSpeed,get_horiPosi,get_horiSpeed,get_mag,get_version,get_batteryStatus,get_UAS,get_uid;
    /**
     * get_mission_ack is set only for a MISSION_ACK whose ackMission.f is 0; get_item, get_mcount,
     * get_gpi, get_channel and get_sn are set on every packet of their type.
     */
    public boolean   get_gpi,get_heartbeat,get_mission_ack,get_item,get_mcount,get_channel,get_sn,get_activated;
    /**
     * Parameter flags raised by the COMMAND_LONG parameter branch, one per parameter number; each
     * is raised only when its own number arrives, never by a neighbouring case.
     */
    public boolean   get_uwb_tagid,get_uwb_anchor01,get_uwb_anchor02,get_uwb_anchor03,get_uwb_anchor04,get_uwb_yaw,get_uwb_tag_total,get_auto_takeoff,get_auto_land,get_landlock_alt,get_flowgain,get_vol_ratio,get_current_ratio,get_vib_land,get_lowbat_return,get_lowbat_land,get_spool_up_time,get_manual_thr_filt;
    public boolean   get_tar_v_up_max,get_tar_v_down_max,get_mission_velmax,get_mission_accelmax,get_poshold_velmax,get_poshold_accelmax,get_alt_return,get_takeoff_alt,get_radius,get_breadth,get_hover_update_max,get_hover_update_min,get_rangefinder_gain,get_yaw_rate_expo,get_yaw_expo,get_thr_mid_zone,get_currentpos,get_currentneg,get_gnssoffset;
    public boolean   get_lean_angle_max,get_veh_steering,get_accelz_max,get_bandrate1,get_bandrate2,get_bandrate3,get_bandrate4,get_vel_pos_p,get_yaw_gain_p,get_velmax,get_vel,get_leftrev,get_rightrev,get_rpm,get_rpmmax;
    public boolean   get_yawrate;
    public boolean   get_yawratemax;
    /**
     * get_receive_item is raised by every mission item packet, even one whose sequence number
     * falls outside mCout and adds no point; the three targetcom flags come from COMMAND_ACK
     * results.
     */
    public boolean   get_receive_item,get_targetcom1,get_targetcom2,get_targetcom3;
    /**
     * 接受到的方向cr ch1-ch14
     */
    public int chan1,chan2,chan3,chan4,chan5,chan6,chan7,chan8,chan9,chan10,chan11,chan12,chan13,chan14;
    /**
     * main_mode and sub_mode are heartbeat.f and heartbeat.d cast to int; uwb_x and uwb_y hold
     * gpi.e and gpi.f unscaled; altitude, coor_x and coor_y are vision-position values rounded to
     * whole numbers.
     */
    public int main_mode = 0,sub_mode = 0,battery_num,gpi_satellite,mconVer1,mconVer2,uwb_x,uwb_y,uwb_posi_flag,altitude,coor_x,coor_y;
    /**
     * tcp的地址、端口、ip地址
     */
    public String ip,ip_input;
    /**
     * run overwrites port with 333 and ip with ip_input each time it starts, so ip_input is the
     * only input a caller can change to pick the target.
     */
    public int  port;
    /**
     * Guards the read loop; volatile so that the false written by closeOtherWifiSocket on another
     * thread is seen at the loop's next check. run sets it true before anything else.
     */
    public volatile boolean running = false;
    /**
     * The one link socket, read and written by run, closeTcpConnect, closeOtherWifiSocket,
     * isConnected and isDroneConnected; null before the first connect and after a close that
     * succeeded.
     */
    public Socket socket;
    // 用于创建 Socket 的 WiFi 网络
    public Network wifiNetwork;
    /**
     * Rebuilt on every run from ip and the fixed port, then passed to connect.
     */
    public SocketAddress socketAddress;
    /**
     * Last byte handed to the parser by the socket loop, widened to the range 0 to 255.
     */
    public int receivedByte;
    /**
     * os and is belong to the current socket. They are set after connect succeeds, then closed and
     * nulled by closeOtherWifiSocket, so they are null whenever no session is open unless a close
     * threw.
     */
    public OutputStream os = null;
    public InputStream is = null;
    /**
     * Created once in onCreate and run again for each new session; run re-reads ip_input and
     * wifiNetwork every time, so changing them between sessions changes the next target.
     */
    public OtherWifiThread otherWifiThread;
    /**
     * Heartbeat bit 0x80 kept as masked, so it holds 128 when set and 0 otherwise; compare it with
     * zero, never with 1.
     */
    public int armed;
    public float altitude_f,coor_x_f,coor_y_f;
    /**
     * Copied from mconSn.d on each packet labelled MC_SN, with the same assignment on both receive
     * paths.
     */
    public long mconSn_num ;
    /**
     * Pixel sizes computed once in onCreate through DensityUtil.dip2px; nothing here recomputes
     * them later.
     */
    public int divider_chan_width,heightPx,heightPy,maiginL,maiginB,chan_dp2pix,marginBC;
    public int divider_chan_height;
    /**
     * Masked heartbeat bits like armed: chan8Flag is 0 or 1, sdFlag 0 or 32 and gps_state 0 or 8,
     * so test each against zero.
     */
    public int chan8Flag = 0,sdFlag,gps_state;
    public float breadth_value;
    /**
     * Pixels per degree, rounded to an int in onCreate; the example sits there.
     */
    public int skyground_px;
    public int skyground_px2;
    /**
     * Set in onCreate only in the main process or when the process name cannot be found; in any
     * other process it stays null.
     */
    public static MainApplication instance;
    public Vibrator vibrator;
    public float throttle_ratio,yaw_ratio;

    /**
     * Control gains from parameter replies, each rounded to four decimal places as it is stored;
     * the get_ flag of their group shows whether a reply has filled them.
     */
    public float roll_speed_p_value,roll_speed_i_value,roll_speed_d_value,roll_speed_imax_value,roll_speed_filt_value,edit_zw_pitch_value,edit_zw_roll_value,edit_zw_yaw_value;
    public float pitch_speed_p_value,pitch_speed_i_value,pitch_speed_d_value,pitch_speed_imax_value,pitch_speed_filt_value;
    public float yaw_speed_p_value,yaw_speed_i_value,yaw_speed_d_value,yaw_speed_imax_value,yaw_speed_filt_value,edit_xt_pid_value,edit_ver_speed_value,uwb_anchor_dis1,uwb_anchor_dis2,uwb_anchor_dis3,uwb_anchor_dis4;
    /**
     * activated_value is rounded to one decimal place; batteryVoltageMV keeps batterySta.g[1]
     * unscaled, while batteryVoltage holds the same reading divided by 1000.
     */
    public float activated_value,activated_rawvalue= 0,uwb_anchor_vol1,uwb_anchor_vol2,uwb_anchor_vol3,uwb_anchor_vol4,batteryVoltageMV;
    public float xt_speed_p_value,xt_speed_i_value,xt_speed_d_value,xt_speed_imax_value,xt_speed_filt_value;
    public float hori_speed_p_value,hori_speed_i_value,hori_speed_d_value,hori_speed_imax_value,hori_speed_filt_value,hori_speed_filtd_value,edit_hori_posi_value,mag_calibration_progress;
    public float vel_p_value,vel_i_value,vel_d_value,vel_imax_value,vel_filt_value;
    public float rpm_p_value,rpm_i_value,rpm_d_value,rpm_imax_value,rpm_filt_value;
    public float yawrate_p_value,yawrate_i_value,yawrate_d_value,yawrate_imax_value,yawrate_filt_value;
    /**
     * accel_value, like mag_calibration_progress, takes command_long.e unrounded, unlike the
     * parameter values; fs_uid is rounded to one decimal place.
     */
    public float accel_value,fs_uid;
    public float mission_velmax_value,mission_accelmax_value,poshold_velmax_value,poshold_accelmax_value,alt_return_value,takeoff_alt_value;
    /**
     * itemReach starts at -1 until the first MEE_ACK_RETURN; mCout comes from MISSION_COUNT and
     * bounds which mission items become route points; item_num_receive counts every mission item
     * packet, whether or not it added a point.
     */
    public int itemReach=-1,mCout=0,item_num_receive = 0,mNum = 0;
    /**
     * The four bandrate values are rounded to one decimal place, radius_value to four.
     */
    public float radius_value,bandrate1_value,bandrate2_value,bandrate3_value,bandrate4_value;
    /**
     * Running extremes of channels 1 to 4, seeded at 1500, so a minimum can only fall to or below
     * 1500 and a maximum only rise to or above it. A channel that never leaves 1500 reports 1500
     * for both, and nothing in this class puts them back.
     */
    public int ch1_min = 1500,ch2_min = 1500,ch3_min = 1500,ch4_min = 1500,ch1_max =1500,ch2_max =1500,ch3_max =1500,ch4_max =1500;
    public float left_rev_value,right_rev_value,vel_max_value,yawrate_max_value;
    public float rpm_max_value,current_pos_value,current_neg_value;
    public float rangefinder_gain_value,yaw_rate_expo_value,yaw_expo_value,thr_mid_zone_value;
    public float tar_v_down_max_value,tar_v_up_max_value,spool_up_time_value,manual_thr_filt_value,hover_update_max_value,hover_update_min_value;
    public float vib_land_value,auto_land_value,lowbat_return_value,lowbat_land_value,vel_pos_p_value,yaw_gain_p_value;
    public float flowgain_x,flowgain_y,flowgain_z,gnssoffset_x,gnssoffset_y,gnssoffset_z;
    public float lean_angle_max_value,veh_steering_value,accelz_max_value,landlock_alt_value,auto_takeoff_value;
    /**
     * Three coordinates for each of four anchors, from parameter numbers 39 to 42 in order, each
     * taking e, f and g of that reply.
     */
    public float uwb_anchor01_x,uwb_anchor01_y,uwb_anchor01_z,current_ratio_value,vol_ratio_value,uwb_yaw_value,uwb_anchor02_x,uwb_anchor02_y,uwb_anchor02_z,uwb_anchor03_x,uwb_anchor03_y,uwb_anchor03_z,uwb_anchor04_x,uwb_anchor04_y,uwb_anchor04_z;
    /**
     * roll, pitch and yaw come from the vision-position message. The *_current angles come from
     * the quaternion message: roll and yaw span ±180, pitch ±90.
     */
    public float roll,roll_current,pitch_current,pitch,yaw_current,yaw,yawCal,uwb_tagid_value,uwb_tag_total_value;
    /**
     * Each of these is cleared by its own reset_sendBool method at the end of this class; nothing
     * in this class sets them true or reads them.
     */
    public boolean sendBool;
    public boolean sendBool1;
    public boolean sendBool2;
    public boolean sendBool3;
    public boolean sendBool4;
    public boolean sendBool5;
    public boolean sendBool6;
    public boolean sendBool7;
    public boolean sendBool8;
    public boolean sendBool9;
    public boolean sendBool10;
    public boolean sendBool11;
    public boolean sendBool12;
    public boolean sendBool13;
    public boolean sendBool14;
    public boolean sendBool15;
    public boolean sendBool16;
    public boolean sendBool17;
    public boolean sendBool18;
    public boolean sendBool19;
    public boolean sendBool20;
    public boolean sendBool21;
    public boolean sendBool22;
    public boolean sendBool23;
    public boolean sendBool24;
    public boolean sendBool25;
    public boolean sendBool43;

    public boolean sendBool44;
    public boolean sendBool45;
    public boolean sendBool46;
    public boolean sendBool47;

    public boolean sendBool48;
    public boolean sendBool49;
    public boolean sendBool26;
    public boolean sendBool27;
    public boolean sendBool28;
    public boolean sendBool29;
    public boolean sendBool30;
    public boolean sendBool31;
    public boolean sendBool32;
    public boolean sendBool33;
    public boolean sendBool34;
    public boolean sendBool35;
    public boolean sendBool36;
    public boolean sendBool37;
    public boolean sendBool38;
    public boolean sendBool39;
    public boolean sendBool40;
    public boolean sendBool41;
    public boolean sendBool42;
    public boolean sendBool1001;
    public boolean sendBool1002;
    public boolean sendBool1003;
    public boolean sendBool1004;
    public boolean sendBool1005;
    public boolean sendBool1006;
    public boolean sendBool1007;
    public boolean sendBool1008;
    public boolean sendBool1009;
    public boolean sendBool1010;
    public boolean sendBool1011;
    public boolean sendBool1012;
    public boolean sendBool1013;
    public boolean sendBool1014;
    public boolean sendBool1015;

    //解析得到的数据
    private d.a.a_2 mavLinkPacket = null;
    /**
     * One parser instance shared by both receive paths, with mavLinkPacket above as the slot for
     * its latest result. Each byte goes in masked to 0 to 255; a non-null return is handled at
     * once and the slot is set back to null, so bytes from the socket loop and from onReceiveData
     * all pass through this same object.
     */
    public  c_2 parser = new c_2();

    @Override
    public void onCreate() {
        // 获取当前进程名
        String processName = getProcessName(this);

        // 仅在主进程中执行初始化
        if (processName == null || processName.equals(getPackageName())) {
            // super.onCreate and every step below run only when the process name equals this
            // package or could not be found, so a secondary process skips the map SDK, the decode
            // setup and the instance field.
            super.onCreate();
            instance = this; // 在主进程中初始化单例
            // Only the Runnable is created here; run needs ip_input and wifiNetwork set before it
            // is started, or it exits at once with linkBool false.
            otherWifiThread = new OtherWifiThread();
            // Every size below goes through DensityUtil.dip2px once at start, so the values match
            // the display density the process started with.
            divider_chan_width = DensityUtil.dip2px(this, 1);
            divider_chan_height = DensityUtil.dip2px(this, 20);
            chan_dp2pix = DensityUtil.dip2px(this, 240);
            // Pixels per degree, rounded: 654 / 90f is 7.27, giving 7.
            skyground_px =  Math.round(DensityUtil.dip2px(this, 218)/90f);
            // Same rounding as skyground_px: if 80 dp comes back as 240 px, 240 / 90f is 2.67,
            // which rounds to 3.
            skyground_px2 =  Math.round(DensityUtil.dip2px(this,80)/90f);
            heightPx = DensityUtil.dip2px(this,140);
            heightPy = DensityUtil.dip2px(this,80);
            maiginL = DensityUtil.dip2px(this,10);
            maiginB = DensityUtil.dip2px(this,15);
            marginBC = DensityUtil.dip2px(this,50);
            Log.d("mainapplication_test","mainapplication_test");
            //baidumap
            SDKInitializer.setAgreePrivacy(this, true);
            // setAgreePrivacy comes before initialize, which throws BaiduMapSDKException when
            // consent has not been given; that exception is swallowed, and setCoordType and the
            // rest of start-up still run.
            try {
                SDKInitializer.initialize(this);
            } catch (BaiduMapSDKException e) {

            }
            // With BD09LL set, LatLng values given to the map are taken as BD09 latitude and
            // longitude; the route points built from CoorConver.wgs2BD09 output are placed under
            // this setting.
            SDKInitializer.setCoordType(CoordType.BD09LL);
            /**
             * 框架必要的配置
             */
            ConfigureInfo.AUTO_EXIT = true;
            // 120 * 1000 is 120000; ConfigureInfo fields are static, so this and AUTO_EXIT hold
            // for the whole process.
            ConfigureInfo.EXIT_DELAYED = 120 * 1000;

            // Turns off the library's LogUtils output only; the android.util.Log calls in this
            // class still print.
            LogUtils.setShowLog(false);
            // Called last in start-up, after the library settings above.
            initDecodeType();
        }
    }
    private void initDecodeType() {
        // setDecodeType may be called twice: first with what the codec scan found, then with false
        // for the listed devices, so for them the second call decides.
        boolean isSupportH264MediaCodec = isSupportH264MediaCodec();
        setDecodeType(isSupportH264MediaCodec);

        String brand = Build.MANUFACTURER; // 获取手机厂商
        String model = Build.MODEL; // 获取手机型号
        // 以下机型强制软解
        brand = brand.toLowerCase();
        // MANUFACTURER and MODEL are lower-cased first so the checks ignore case: a MODEL of "Demo
        // K30" becomes "demo k30" and matches "k30". The first two brand tests use contains, so
        // any manufacturer string holding "one" anywhere matches, while the third brand must be
        // equal exactly and also needs a matching model.
        model = model.toLowerCase();
        if (brand.contains("one")
                || brand.contains("blackshark")
                || (brand.equals("xiaomi") && (model.contains("k30") || model.contains("mi 10")))) {
            // Forces false for these devices, whatever the codec scan returned.
            setDecodeType(false);
        }
    }
    public boolean isSupportH264MediaCodec() {
        // Walks every entry of the platform codec list, encoders as well as decoders since none
        // are filtered out, and returns true at the first name containing "264"; an empty list or
        // no match gives false.
        int codecCount = MediaCodecList.getCodecCount();
        for (int index = 0; index < codecCount; index++) {
            if (MediaCodecList.getCodecInfoAt(index).getName().contains("264")) {
                return true;
            }
        }
        return false;
    }
    /**
     * Looks up this process by pid in the running-process list. Returns null when the list is
     * null, when no entry has this pid and a non-null name, or when anything throws; onCreate
     * counts null as the main process.
     */
    private String getProcessName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos == null) {
                return null;
            }
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == pid && info.processName != null) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showToast(String msg) {
        // Toast needs a Looper thread. Callers already on the main looper show it directly, and
        // any other thread posts the same call to a new Handler on the main looper, so the toast
        // appears after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Runnable for one connect-and-read session. It reads and writes the outer instance's fields
     * directly, so a finished session leaves its state in socket, is, os, running and linkBool for
     * the rest of the app to read.
     */
    public class OtherWifiThread implements Runnable {
        @Override
        public void run() {
            // Marks the session active; the closeOtherWifiSocket call in finally sets it back to
            // false on every exit, including the early return for a missing network.
            running = true;
            ip=  ip_input;
            // The target comes only from ip_input; port is fixed here, so any value set on port
            // earlier is lost.
            port = 333;
            Log.d("link_test", "link_test: " + ip+"---ip_input:"+ip_input);
            // Everything up to the end of the read loop sits in one try, so any failure and the
            // missing-network return all fall through to finally. The socket comes unconnected
            // from wifiNetwork's factory, which binds it to that network, so traffic goes over
            // WiFi even when another network is the default.
            try {
                // 通过 WiFi Network 创建 Socket
                if (wifiNetwork == null) {
                    Log.e("link_test", "wifiNetwork is null，无法创建基于 WiFi 的 Socket");
                    linkBool = false;
                    // The return still runs the finally block, which clears running, the heartbeat
                    // state and any streams left from an earlier session.
                    return;
                }

                // 创建未连接的 Socket
                socket = wifiNetwork.getSocketFactory().createSocket();
                // 设置连接地址
                socketAddress = new InetSocketAddress(ip, port);
                Log.d("link_test2", "准备连接: " + ip + ":" + port);

                // connect gives up after 1000 ms with SocketTimeoutException, which the outer
                // catch handles; the read timeout is applied only once connected.
                socket.connect(socketAddress, 1000); // 连接超时 1000 毫秒
                // With a 2000 ms read timeout, a silent link makes read throw every two seconds.
                // The inner catch swallows that and the loop re-checks running, so
                // closeOtherWifiSocket stops a quiet session within about two seconds.
                socket.setSoTimeout(2000); // 接收超时 2000 毫秒
                os = socket.getOutputStream();
                is = socket.getInputStream();
                // Set only after both streams have been obtained, so within this session it never
                // turns true before os exists.
                linkBool = true;
                Log.d("link1234", "TCP连接成功, os = " + os);
                // Reads take up to 1024 bytes; a packet cut across two reads is still handled
                // because its bytes reach the same parser instance one by one, in order.
                byte[] buffer = new byte[1024];
                // Leaves when running turns false, when socket has been set to null or when it has
                // been closed; the checks run before every read, including after each timeout.
                while (running&& socket != null&&socket.isConnected()&&socket.isClosed() == false) {
                    try {
                        int len = is.read(buffer);
                        if (len > 0) {
                            // The UTF-8 string exists only for the log line; the parser works on
                            // the raw bytes, so binary data that is not valid UTF-8 only garbles
                            // the log.
                            String msgStr = new String(buffer, 0, len, "UTF-8");
                            Log.d("receive_test", "receive_test: " + msgStr);

                            // MAVLink 解析
                            for (int index = 0; index < len; index++) {
                                // & 0xFF turns the signed byte into 0 to 255, so byte -2 reaches
                                // the parser as 254.
                                receivedByte = buffer[index] & 0xFF;
                                mavLinkPacket = parser.a(receivedByte);
                                if (mavLinkPacket != null) {
                                    handleMavlinkPacket(mavLinkPacket);
                                    // Cleared right after handling, so the slot is empty again
                                    // before the next byte goes in.
                                    mavLinkPacket = null;
                                }
                            }
                        } else if (len == -1) {
                            // 对端关闭连接，退出接收循环
                            Log.d("receive_test", "输入流已关闭，退出接收循环");
                            // read returns -1 once the peer closes its side or shutdownInput is
                            // called, as closeTcpConnect does; leaving the loop sends control to
                            // the finally block.
                            break;
                        }
                    } catch (SocketTimeoutException e) {
                        // 读取超时时继续等待数据
                    } catch (IOException e) {
                        // Any other IOException ends the loop, including the SocketException a
                        // read gets when another thread closes the stream. SocketTimeoutException
                        // is a subclass of IOException, so its catch must stay above this one or
                        // every quiet two seconds would end the session.
                        Log.e("receive_test", "接收异常: "+e.getMessage(),e);
                        break;
                    }
                }
            } catch (SocketTimeoutException e) {
                // Reached from connect running past its 1000 ms limit; reads that time out are
                // caught inside the loop and never get here.
                Log.e("link_test", "网络连接超时！！", e);
            } catch (Exception e) {
                // Catches the remaining failures, such as an unresolvable host or a refused
                // connection; each ends the session through finally.
                Log.e("link_test", "连接异常: " + e.getMessage(), e);
            } finally {
                // Runs on every exit path, so the streams, the socket, running, linkBool and the
                // heartbeat state are reset however the session ends: timeout, error, peer close
                // or a request to stop.
                closeOtherWifiSocket();
            }

            // Normally prints null, because closeOtherWifiSocket has just set os to null unless
            // its close threw.
            Log.d("os_print", "os_print:" + os);
        }
    }


    /**
     * Applies one parsed packet to the public fields, choosing the branch by mavLinkPacket.e
     * against the labelled case values; values with no case are ignored. Exceptions from building
     * a message object or reading its fields are logged and swallowed, so one bad packet cannot
     * end the read loop in run. Each branch makes the same field updates as its twin in
     * onReceiveData, apart from log lines.
     */
    private void handleMavlinkPacket(d.a.a_2 mavLinkPacket) {
        try {

            switch (mavLinkPacket.e) {
                case 46: // MEE_ACK_RETURN
                    this.ackMissionReached = new l(mavLinkPacket);
                    get_item = true;
                    // itemReach takes ackMissionReached.d on every such packet, replacing the -1
                    // start value; get_item stays true until reset_item even if later packets
                    // change itemReach.
                    itemReach = this.ackMissionReached.d;
                    Log.d("202206143", "item:" + itemReach);
                    break;
                case 147: // BATTERY_STATUS
                    // g[0] of 3300 gives mcontroVoltage 3.3 and h of 1250 gives batteryCurrent
                    // 12.5. The array is read up to index 9, so a shorter array throws into the
                    // catch below after the earlier fields have already been written.
                    this.batterySta = new d.a.e.c_2(mavLinkPacket);
                    get_batteryStatus = true;
                    mcontroVoltage = (float) (this.batterySta.g[0])/1000.0f;
                    // Rounds to two places through an int: g[1] of 11876 gives 11.876, times 100
                    // is 1187.6, Math.round gives 1188, and dividing by 100 gives 11.88.
                    batteryVoltage = (float)(Math.round(this.batterySta.g[1]/1000.0f*100.0f))/100.0f;
                    batteryVoltageMV = this.batterySta.g[1];
                    // The four distances are copied unscaled as floats; the four anchor readings
                    // that follow are divided by 1000, so 4950 gives 4.95.
                    uwb_anchor_dis1 =this.batterySta.g[2];
                    uwb_anchor_dis2 =this.batterySta.g[3];
                    uwb_anchor_dis3 =this.batterySta.g[4];
                    uwb_anchor_dis4 =this.batterySta.g[5];
                    uwb_anchor_vol1 =(float)this.batterySta.g[6]/1000.0f;
                    uwb_anchor_vol2 =(float)this.batterySta.g[7]/1000.0f;
                    uwb_anchor_vol3 =(float)this.batterySta.g[8]/1000.0f;
                    uwb_anchor_vol4 =(float)this.batterySta.g[9]/1000.0f;
                    batteryCurrent = (float) this.batterySta.h/100.0f;
                    batteryTemper = (float)this.batterySta.f/100.0f;
                    Log.d("uwb_anchor3", "uwb_anchor_dis1:" + uwb_anchor_dis1+ ", uwb_anchor_dis2:" +uwb_anchor_dis2+  ", uwb_anchor_dis3:" +uwb_anchor_dis3+ ", uwb_anchor_dis4" +uwb_anchor_dis4 );
                    Log.d("uwb_anchor4", "uwb_anchor_vol1:" + uwb_anchor_vol1+ ", uwb_anchor_vol2:" +uwb_anchor_vol2+  ", uwb_anchor_vol3:" +uwb_anchor_vol3+ ", uwb_anchor_vol4" +uwb_anchor_vol4 );
                    Log.d("batteryStatus", "mcontroVoltage:" + mcontroVoltage+ ", batteryVoltage:" +batteryVoltage+  ", batteryCurrent:" +batteryCurrent+ ", batteryVoltageWhole" +batteryVoltageWhole +",batteryVoltageMV:"+batteryVoltageMV);
                    break;
                case 0: // HEARTBEAT
                    this.heartbeat = new h_2(mavLinkPacket);
                    get_heartbeat = true;
                    // Wall-clock time of this heartbeat; isDroneConnected treats the link as live
                    // for 5000 ms after it, and closeOtherWifiSocket resets it to 0.
                    lastHeartbeatTime = System.currentTimeMillis();

                    // Each flag keeps its bit in place rather than shifting it down: for
                    // heartbeat.g of 0xA9 (1010 1001), armed is 128, sdFlag 32, gps_state 8 and
                    // chan8Flag 1.
                    armed = this.heartbeat.g&0x80;
                    chan8Flag = this.heartbeat.g&0x01;
                    sdFlag = this.heartbeat.g&0x20;
                    gps_state = this.heartbeat.g&0x08;
                    // The casts narrow the two heartbeat fields to int; sub_mode comes from
                    // heartbeat.d, main_mode from heartbeat.f.
                    main_mode = (int)this.heartbeat.f;
                    sub_mode = (int)this.heartbeat.d;
                    Log.d("custom_mode", "byte:" + this.heartbeat.d);
                    Log.d("armed", "armed:" + armed + ",byte:" + this.heartbeat.g+ "byte:" +0x80);
                    Log.d("gps_state", "byte:" + gps_state);
                    Log.d("sdFlag", "byte:" + sdFlag + "byte:" + this.heartbeat.g + "byte:" +0x20);
                    Log.d("receive_heartbeat", "receive_heartbeat:" + get_heartbeat);
                    break;
                case 2: // MC_SN
                    mconSn = new s(mavLinkPacket);
                    get_sn = true;
                    // get_sn tells a reader that a serial has arrived since the last reset_sn;
                    // mconSn_num always holds the latest one.
                    mconSn_num = this.mconSn.d;
                    Log.d("20221008","tc:"+mconSn_num);
                    break;
                case 111: // MC_VERSION
                    mconVer = new t(mavLinkPacket);
                    get_version = true;
                    // Two version numbers cast to int from mconVer.d and mconVer.e, both replaced
                    // on each packet.
                    mconVer1 = (int)mconVer.d;
                    mconVer2 = (int)mconVer.e;
                    Log.d("20221008","tc:"+mconVer1+"，ts:"+mconVer2);
                    Log.d("snFormatted4", "snFormatted:123");
                    break;
                case 47: // MISSION_ACK
                    this.ackMission = new i(mavLinkPacket);
                    // Only a result of 0 in ackMission.f raises get_mission_ack; any other value
                    // is kept in ackMission but leaves the flag as it was.
                    if (ackMission.f == 0 ) {
                        get_mission_ack = true;
                        Log.d("676767677676", "0614:" + "06141414141414145");
                    }
                    break;
                case 44: // MISSION_COUNT
                    this.missionCount = new j(mavLinkPacket);
                    get_mcount = true;
                    // mCout has to be set by this packet before mission items arrive, since items
                    // with a sequence number at or above it add no route point; a count of 0 makes
                    // every later item add none.
                    mCout = missionCount.d;
                    Log.d("5890", "item:" + mCout );
                    break;
                case 65: // RC_CHANNELS
                    this.channels = new p(mavLinkPacket);
                    // Channels 1 to 14 are copied from channels.e through channels.r in order;
                    // only the first four feed the running minimum and maximum below.
                    get_channel = true;
                    chan1 = this.channels.e;
                    chan2 = this.channels.f;
                    chan3 = this.channels.g;
                    chan4 = this.channels.h;
                    chan5 = this.channels.i;
                    chan6 = this.channels.j;
                    chan7 = this.channels.k;
                    chan8 = this.channels.l;
                    chan9 = this.channels.m;
                    chan10 = this.channels.n;
                    chan11 = this.channels.o;
                    chan12 = this.channels.p;
                    chan13 = this.channels.q;
                    chan14 = this.channels.r;
                    // Each packet can only widen a range: channel 1 reading 1100 and then 1900
                    // leaves ch1_min 1100 and ch1_max 1900, and a later 1500 changes neither.
                    if(chan1<ch1_min){ch1_min=chan1;}
                    if(chan2<ch2_min){ch2_min=chan2;}
                    if(chan3<ch3_min){ch3_min=chan3;}
                    if(chan4<ch4_min){ch4_min=chan4;}
                    if(chan1>ch1_max){ch1_max=chan1;}
                    if(chan2>ch2_max){ch2_max=chan2;}
                    if(chan3>ch3_max){ch3_max=chan3;}
                    if(chan4>ch4_max){ch4_max=chan4;}
                    Log.d("channel2024", "channel10:" + chan10+ ", channel11:" +chan11+ ", channel12:" +chan12+", channel13:"+chan13+ ", channel14:" +chan14);
                    Log.d("channel2022", "channel1:" + chan1+ ", channel2:" +chan2+ ", channel3:" +chan3+ ", channel4:" +chan4+ ", channel5:" +chan5+ ", channel6:" +chan6+ ", channel7:" +chan7+ ", channel8:" +chan8);
                    Log.d("channel2023", "ch1_min:" + ch1_min+ ", ch2_min:" +ch2_min+  ", ch3_min:" +ch3_min+  ", ch4_min:" +ch4_min+
                            ", ch1_max:" +ch1_max+ ", ch2_max:" +ch2_max+  ", ch3_max:" +ch3_max+  ", ch4_max:" +ch4_max );
                    break;
                case 31: // ATTITUDE_QUATERNION
                    this.attitude_quaternion = new b_2(mavLinkPacket);
                    // The four components are read as w, x, y and z, the order the local names and
                    // the formulas below assume.
                    float a_w = this.attitude_quaternion.e;
                    float b_x = this.attitude_quaternion.f;
                    float c_y = this.attitude_quaternion.g;
                    float d_z = this.attitude_quaternion.h;
                    //姿态角计算
                    roll_current = (float) (180 * (Math.atan2(2.0f * (a_w * b_x + c_y * d_z), (1.0f - 2.0f* (b_x * b_x + c_y * c_y)))/Math.PI));
                    // asin limits pitch to -90 to 90: w = y = 0.7071 gives asin of about 1, which
                    // is 90. An argument past ±1 makes Math.asin return NaN, and that NaN is
                    // stored as it is.
                    pitch_current = (float) (180 * (Math.asin(2.0f * (a_w * c_y - b_x * d_z))/Math.PI));

                    // Yaw through atan2 also spans -180 to 180: w = z = 0.7071 gives 90, and the
                    // identity quaternion w = 1 gives 0 for all three angles.
                    yaw_current = (float) (180 * (Math.atan2(2.0f * (a_w * d_z + b_x * c_y), (1.0f - 2.0f* (c_y * c_y + d_z * d_z)))/Math.PI));
                    break;
                case 101: // GLOBAL_VISION_POSITION_ESTIMATE
                    this.gvpe = new g_2(mavLinkPacket);
                    get_attitude = true;
                    // gvpe.h, gvpe.i and gvpe.j go from radians to degrees, so 1.5708 gives about
                    // 90.0; these angles are stored apart from the *_current angles of the
                    // quaternion case.
                    roll = (float) (this.gvpe.h / Math.PI * 180.0);
                    pitch = (float) (this.gvpe.i / Math.PI * 180.0);
                    yawCal = (float) (this.gvpe.j / Math.PI * 180.0);
                    // 超出范围的航向角按 0 处理
                    if (yawCal >= -360.0f && yawCal <= 360.0f) {
                        // The window is ±360, not ±180, so 5 radians (about 286.5) is kept, 7
                        // radians (about 401) becomes 0, and NaN fails both tests and also becomes
                        // 0.
                        yaw = yawCal;
                    } else {
                        yaw = 0.0f;
                    }
                    // altitude is gvpe.g rounded to an int, and altitude_f is that int divided by
                    // 100, so 1234 becomes 12.34; dividing and multiplying by 100 inside
                    // Math.round cancel out, so no further rounding takes place.
                    altitude = Math.round(this.gvpe.g);
                    altitude_f = (float) (Math.round(altitude / 100.0f * 100.0f)) / 100.0f;
                    // coor_x and coor_y follow the same rule as altitude: gvpe.e of -250.6 rounds
                    // to -251, giving coor_x_f -2.51.
                    coor_x = Math.round(this.gvpe.e);
                    coor_x_f = (float) (Math.round(coor_x / 100.0f * 100.0f)) / 100.0f;
                    coor_y = Math.round(this.gvpe.f);
                    coor_y_f = (float) (Math.round(coor_y / 100.0f * 100.0f)) / 100.0f;
                    Log.d("20221018coor", "coor_x_f:" + coor_x_f + ", coor_y_f:" + coor_y_f + ",coor_x:" + coor_x + ",coor_y:" + coor_y);
                    Log.d("attitude2", "roll:" + roll + ", yaw:" + yaw + ",pitch:" + pitch + ",altitude:" + altitude);
                    break;
                //返回航点的数据信息
                case 39: // MEE_ACK_MSG
                    this.missionItem = new k(mavLinkPacket);
                    // Adds at most one point per packet, since only a sequence number k from 0 to
                    // mCout - 1 matches an index: with mCout 5, an item with k 3 adds a point and
                    // one with k 7 adds none.
                    for (int index=0;index<mCout;index++) {
                        if (  this.missionItem.k==index) {
                            // CoorConver.wgs2BD09 receives missionItem.h and missionItem.i in that
                            // order; its result replaces re_wgs_item before the LatLng is built
                            // from entries 0 and 1.
                            re_wgs_item = CoorConver.wgs2BD09(this.missionItem.h, this.missionItem.i);
                            mcon_point = new LatLng(re_wgs_item[0], re_wgs_item[1]);
                            mcon_route_points.add(mcon_point);
                        }
                    }
                    // Counted for every mission item packet, including those outside the mCout
                    // range, so item_num_receive can exceed the number of route points.
                    item_num_receive++;
                    get_receive_item = true;
                    Log.d("receive_test222", "item:" + item_num_receive );
                    Log.d("missiontext0627", "seq:" + this.missionItem.k+",x:"+this.missionItem.h+ ",y:"+this.missionItem.i+ ",z:"+this.missionItem.j);
                    break;
                case 33: // GLOBAL_POSITION_INT

                    this.gpi = new f_2(mavLinkPacket);

                    get_gpi = true;
                    // Double division keeps seven decimal places: gpi.e of 311234567 gives
                    // 31.1234567, while uwb_x and uwb_y keep the same two integers unscaled.
                    gpi_lati = this.gpi.e/ 10000000.0;
                    gpi_lon = this.gpi.f / 10000000.0;
                    uwb_x = this.gpi.e;
                    uwb_y = this.gpi.f;
                    // Integer division by 10 truncates toward zero, then the float view divides by
                    // 100: gpi.h 12345 gives 1234 and 12.34.
                    gpi_relative_alt =  (this.gpi.h/10);
                    uwb_posi_flag =this.gpi.l;
                    gpi_relative_alt_f = (float)(Math.round(gpi_relative_alt/100.0f*100.0f))/100.0f;
                    // gpi.l packs three fields: with 0x3A0C the low byte gives gpi_satellite 12,
                    // bits 8 to 11 give gnssflag 10 and bits 12 to 15 give fixflag 3.
                    // uwb_posi_flag keeps the whole word.
                    gpi_satellite =(this.gpi.l)&0xFF;
                    int gnssflags=this.gpi.l;
                    gnssflag = (gnssflags>>8)&0x0F;
                    fixflag=(gnssflags>>12)&0x0F;
                    gpi_vx = this.gpi.i;
                    gpi_vy = this.gpi.j;
                    // The squares are summed in int before the square root: vx 300 and vy 400 give
                    // 250000, so gpi_hv is 500 and gpi_hv_f 5.0.
                    gpi_hv = (int) Math.sqrt((double)(gpi_vx*gpi_vx+gpi_vy*gpi_vy));
                    gpi_hv_f = (float)(Math.round(gpi_hv/100.0f*100.0f))/100.0f;
                    gpi_vz = this.gpi.k;
                    gpi_vz_f = (float)(Math.round(gpi_vz/100.0f*100.0f))/100.0f;
                    gpi_time = (int)this.gpi.d;
                    Log.d("uwb_anchor2", "uwb_x:" + uwb_x + ", uwb_y:" +uwb_y+ ",uwb_posi_flag:" +uwb_posi_flag);
                    Log.d("gps0429", "gpi_lati:" + gpi_lati+ ", gpi_lon:" +gpi_lon+ ",gpi_relative_alt:" +gpi_relative_alt+ ",gpi_satellite:" +gpi_satellite+ ",gpi_vx:" +gpi_vx+ ",gpi_vy:" +gpi_vy+ ",gpi_vz:" +gpi_vz+ ",gpi_time:" +gpi_time+",gpi_alt:"+this.gpi.g/1000.0);
                    break;
                case 76: // COMMAND_LONG
                    Log.d("wsg", "wsgwsg");
                    this.command_long = new e_2(mavLinkPacket);
                    // A k of 241 carries a reading in e chosen by the rounded d: 1 stores
                    // accel_value and 2 stores mag_calibration_progress, both unrounded; any other
                    // d stores nothing.
                    if (this.command_long.k==241) {
                        if (Math.round(this.command_long.d) == 1) {
                            Log.d("accel_calibration", "accel:" + this.command_long.e);
                            get_accel = true;
                            accel_value = this.command_long.e;
                        } else if (Math.round(this.command_long.d) == 2){
                            Log.d("mag_calibration", "mag:" + this.command_long.e);
                            get_mag = true;
                            mag_calibration_progress = this.command_long.e;
                        }
                        // This break leaves the whole packet switch, so a k of 241 never reaches
                        // the parameter branch.
                        break;
                    }else if (this.command_long.k==180) {
                        // In this branch the rounded d selects which fields receive the values in
                        // e through j.
                        Log.d("command_long.param100", "byte:" + this.command_long.e);
                        // Math.round maps the float index to the nearest int, so 3.9999 and 4.4
                        // both select case 4.
                        switch (Math.round(this.command_long.d)) {
                            case 1:
                                Log.d("print1", "1:" + this.command_long.e);
                                get_zwRoll = true;
                                // Four-place rounding: the cast applies to Math.round's int before
                                // dividing, so the division is in float: 0.123456 becomes 1234.56,
                                // rounds to 1235 and ends as 0.1235. Math.round saturates at
                                // Integer.MAX_VALUE, so any e above about 214748.36 is stored as
                                // about 214748.36.
                                edit_zw_roll_value = (float) Math.round(this.command_long.e*10000)/ 10000;
                                float temp= Math.round(this.command_long.e* 10000) / 10000;
                                Log.d("测试float2", "1:" + edit_zw_roll_value+"2:"+temp);
                                break;
                            case 2:
                                Log.d("print2", "2:" + this.command_long.e);
                                get_zwPitch = true;
                                edit_zw_pitch_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("edit_zw_pitch_value_test", "round" + this.command_long.e+"roll_speed_p_value"+edit_zw_pitch_value);
                                break;
                            case 3:
                                Log.d("print30808", "3:" + this.command_long.e);
                                get_zwYaw = true;

                                edit_zw_yaw_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                break;
                            case 4:
                                Log.d("print4", "4:" + this.command_long.e);
                                get_rollSpeed = true;
                                // Gain groups take five values at once, e through i, stored as p,
                                // i, d, imax and filter, all behind one flag.
                                roll_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("roll_speed_p_value_test", "round" + this.command_long.e+"roll_speed_p_value"+roll_speed_p_value);
                                roll_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                roll_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                roll_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                roll_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                break;
                            case 5:
                                Log.d("print5", "5:" + this.command_long.e);
                                get_pitchSpeed = true;
                                pitch_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                pitch_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                pitch_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                pitch_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                pitch_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                break;
                            case 6:
                                Log.d("print6", "6:" + this.command_long.e);
                                get_yawSpeed = true;
                                yaw_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                yaw_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                yaw_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                yaw_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                yaw_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                break;
                            case 7:
                                Log.d("print7", "7:" + this.command_long.e);
                                get_xtPid = true;
                                edit_xt_pid_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                break;
                            case 8:
                                Log.d("print8", "8:" + this.command_long.e);
                                get_verSpeed = true;
                                edit_ver_speed_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                break;
                            case 9:
                                Log.d("print9", "9:" + this.command_long.e);
                                get_xtSpeed = true;
                                xt_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                xt_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                xt_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                xt_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                xt_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;

                                break;
                            case 10:
                                get_horiPosi = true;
                                edit_hori_posi_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                break;
                            case 11:
                                get_horiSpeed = true;
                                hori_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                hori_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                hori_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                hori_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                hori_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                // Case 11 is the only group with a sixth value, taken from j.
                                hori_speed_filtd_value = (float) Math.round(this.command_long.j * 10000) / 10000;
                                break;
                            case 12:
                                get_yaw_expo = true;
                                yaw_expo_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("yaw_expo_value", "yaw_expo_value:" + yaw_expo_value );
                                break;
                            case 13:
                                get_yaw_rate_expo = true;
                                yaw_rate_expo_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("yaw_rate_expo_value", "yaw_rate_expo_value:" + yaw_rate_expo_value );

                                break;
                            case 14:
                                get_thr_mid_zone = true;
                                thr_mid_zone_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("thr_mid_zone_value", "thr_mid_zone_value:" + thr_mid_zone_value );
                                break;
                            case 15:
                                get_tar_v_down_max = true;
                                tar_v_down_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("tar_v_down_max_value", "tar_v_down_max_value:" + tar_v_down_max_value );
                                break;
                            case 16:
                                get_tar_v_up_max = true;
                                tar_v_up_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("tar_v_up_max_value", "tar_v_up_max_value:" + tar_v_up_max_value );
                                break;
                            case 17:
                                get_rangefinder_gain = true;
                                // Single-value cases share one pattern: raise the flag, round e to
                                // four places and store it; f through j are ignored.
                                rangefinder_gain_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("rangefinder_gain_value", "rangefinder_gain_value:" + rangefinder_gain_value );
                                break;
                            case 18:
                                get_lean_angle_max = true;
                                lean_angle_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("lean_angle_max_value", "lean_angle_max_value:" + lean_angle_max_value );
                                break;
                            case 19:
                                get_accelz_max = true;
                                accelz_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("accelz_max_value", "accelz_max_value:" + accelz_max_value );
                                break;
                            case 20:
                                get_takeoff_alt = true;
                                takeoff_alt_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("takeoff_alt_value", "takeoff_alt_value:" + takeoff_alt_value );
                                break;
                            case 21:
                                get_spool_up_time = true;
                                spool_up_time_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("spool_up_time_value", "spool_up_time_value:" + spool_up_time_value );
                                break;
                            case 22:
                                get_manual_thr_filt = true;
                                manual_thr_filt_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("manual_thr_filt_value", "manual_thr_filt_value:" + manual_thr_filt_value );
                                break;
                            case 23:
                                get_hover_update_min= true;
                                hover_update_min_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("hover_update_min_value", "hover_update_min_value:" + hover_update_min_value );
                                break;
                            case 24:
                                get_hover_update_max= true;
                                hover_update_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("hover_update_max_value", "hover_update_max_value:" + hover_update_max_value );
                                break;
                            case 25:
                                get_vib_land = true;
                                vib_land_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("vib_land_value", "vib_land_value:" + vib_land_value );
                                break;
                            case 26:
                                get_auto_land = true;
                                auto_land_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("auto_land_value", "auto_land_value:" + auto_land_value );
                                break;
                            case 27:
                                get_lowbat_return = true;
                                lowbat_return_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("lowbat_return_value", "lowbat_return_value:" + lowbat_return_value );
                                break;
                            case 28:
                                get_lowbat_land= true;
                                lowbat_land_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("lowbat_land_value", "lowbat_land_value:" + lowbat_land_value );
                                break;
                            case 29:
                                get_poshold_velmax = true;
                                poshold_velmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("poshold_velmax_value", "poshold_velmax_value:" + poshold_velmax_value );
                                break;
                            case 30:
                                get_poshold_accelmax = true;
                                poshold_accelmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("poshold_accelmax_value", "poshold_accelmax_value:" + poshold_accelmax_value );
                                break;
                            case 31:
                                get_mission_velmax = true;
                                mission_velmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("mission_velmax_value", "mission_velmax_value:" + mission_velmax_value );
                                break;
                            case 32:
                                get_mission_accelmax = true;
                                mission_accelmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("mission_accelmax_value", "mission_accelmax_value:" + mission_accelmax_value );
                                break;
                            case 33:
                                get_alt_return = true;
                                alt_return_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("alt_return_value", "alt_return_value:" + alt_return_value );
                                break;
                            case 34:
                                get_vol_ratio = true;
                                vol_ratio_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("vol_ratio_value", "vol_ratio_value:" + vol_ratio_value );
                                break;
                            case 35:
                                get_current_ratio = true;
                                current_ratio_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("current_ratio_value", "current_ratio_value:" + current_ratio_value );
                                break;
                            case 36:
                                get_uwb_yaw = true;
                                uwb_yaw_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("uwb_yaw_value", "uwb_yaw_value:" + uwb_yaw_value );
                                break;
                            case 37:
                                get_uwb_tagid = true;
                                uwb_tagid_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("uwb_tagid_value", "uwb_tagid_value:" + uwb_tagid_value );
                                break;
                            case 38:
                                get_uwb_tag_total = true;
                                uwb_tag_total_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("uwb_tag_total_value", "uwb_tag_total_value:" + uwb_tag_total_value );
                                break;
                            case 39:
                                get_uwb_anchor01 = true;
                                // Three-value cases take e, f and g as x, y and z; anchors 1 to 4
                                // use parameter numbers 39 to 42 in order.
                                uwb_anchor01_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                uwb_anchor01_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                uwb_anchor01_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                Log.d("uwb_anchor01_x", "uwb_anchor01_x:" + uwb_anchor01_x );
                                break;
                            case 40:
                                get_uwb_anchor02 = true;
                                uwb_anchor02_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                uwb_anchor02_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                uwb_anchor02_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                Log.d("uwb_anchor02_y", "uwb_anchor02_y:" + uwb_anchor02_y );
                                break;
                            case 41:
                                get_uwb_anchor03 = true;
                                uwb_anchor03_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                uwb_anchor03_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                uwb_anchor03_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                Log.d("uwb_anchor03_x", "uwb_anchor03_x:" + uwb_anchor03_x );
                                break;
                            case 42:
                                get_uwb_anchor04 = true;
                                uwb_anchor04_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                uwb_anchor04_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                uwb_anchor04_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                Log.d("uwb_anchor04_z", "uwb_anchor04_z:" + uwb_anchor04_z );
                                break;
                            case 43:
                                get_auto_takeoff= true;
                                auto_takeoff_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("auto_takeoff_value", "auto_takeoff_value:" + auto_takeoff_value );
                                break;
                            case 44:
                                get_landlock_alt = true;
                                landlock_alt_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("landlock_alt_value", "landlock_alt_value:" + landlock_alt_value );
                                break;
                            case 45:
                                get_flowgain = true;
                                flowgain_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                flowgain_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                flowgain_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                Log.d("flowgain_x", "flowgain_x:" + flowgain_x );
                                break;
                            case 46:
                                get_gnssoffset = true;
                                gnssoffset_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                gnssoffset_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                gnssoffset_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                Log.d("gnssoffset_x", "gnssoffset_x:" + gnssoffset_x );
                                break;
                            case 47:
                                get_bandrate1 = true;
                                // Band-rate values are rounded to one place instead of four: 9.87
                                // becomes 98.7, rounds to 99 and is stored as 9.9.
                                bandrate1_value = (float) Math.round(this.command_long.e * 10) / 10;
                                Log.d("bandrate1_value", "bandrate1_value:" + bandrate1_value );
                                break;
                            case 48:
                                get_bandrate2 = true;
                                bandrate2_value = (float) Math.round(this.command_long.e * 10) / 10;
                                Log.d("bandrate2_value", "bandrate2_value:" + bandrate2_value );
                                break;
                            case 49:
                                get_bandrate3 = true;
                                bandrate3_value = (float) Math.round(this.command_long.e * 10) / 10;
                                Log.d("bandrate3_value", "bandrate3_value:" + bandrate3_value );
                                break;
                            case 50:
                                get_bandrate4 = true;
                                bandrate4_value = (float) Math.round(this.command_long.e * 10) / 10;
                                Log.d("bandrate4_value", "bandrate4_value:" + bandrate4_value );
                                break;
                            case 1001:
                                get_leftrev = true;
                                // Numbers 1001 to 1015 form a second block beside 1 to 55 and use
                                // the same four-place rounding.
                                left_rev_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("left_rev_value", "left_rev_value:" + left_rev_value );
                                break;
                            case 1002:
                                get_rightrev = true;
                                right_rev_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("right_rev_value", "right_rev_value:" + right_rev_value );
                                break;
                            case 1003:
                                get_breadth = true;
                                breadth_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("breadth_value", "right_rev_value:" + breadth_value );
                                break;
                            case 1004:
                                get_radius = true;
                                radius_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("radius_value", "radius_value:" + radius_value );
                                break;
                            case 1005:
                                get_velmax = true;
                                vel_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("vel_max_value", "vel_max_value:" + vel_max_value );
                                break;
                            case 1006:
                                get_yawratemax = true;
                                yawrate_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("breadth_value", "right_rev_value:" + yawrate_max_value );
                                break;
                            case 1007:
                                get_rpmmax = true;
                                rpm_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("rpm_max_value", "rpm_max_value:" + rpm_max_value );
                                break;
                            case 1008:
                                get_currentpos = true;
                                current_pos_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("current_pos_value", "current_pos_value:" + current_pos_value );
                                break;
                            case 1009:
                                get_currentneg = true;
                                current_neg_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("current_neg_value", "current_neg_value:" + current_neg_value );
                                break;
                            case 1010:
                                get_rpm = true;
                                rpm_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                rpm_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                rpm_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                rpm_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                rpm_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                Log.d("rpm_p_value", "rpm_p_value:" + rpm_p_value );
                                break;
                            case 1011:
                                get_vel = true;
                                vel_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                vel_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                vel_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                vel_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                vel_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                Log.d("vel_p_value", "vel_p_value:" + vel_p_value );
                                break;
                            case 1012:
                                get_yawrate = true;
                                yawrate_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                yawrate_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                yawrate_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                yawrate_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                yawrate_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                Log.d("yawrate_p_value", "yawrate_p_value:" + yawrate_p_value );
                                break;
                            case 1013:
                                get_vel_pos_p = true;
                                vel_pos_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("vel_pos_p_value", "vel_pos_p_value:" + vel_pos_p_value );
                                break;
                            case 1014:
                                get_yaw_gain_p = true;
                                yaw_gain_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("yaw_gain_p_value", "yaw_gain_p_value:" + yaw_gain_p_value );
                                break;
                            case 1015:
                                get_veh_steering = true;
                                veh_steering_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                Log.d("veh_steering_value", "veh_steering_value:" + veh_steering_value );
                                break;
                            case 52:
                                get_activated = true;
                                // activated_value is rounded to one place: e of 2.46 becomes 24.6,
                                // rounds to 25 and is stored as 2.5.
                                activated_value = (float) Math.round(this.command_long.e * 10) / 10;
                                Log.d("activated_value", "activated_value:" + activated_value );
                                break;
                            // The braces give high and low a scope of their own inside the switch.
                            case 54:
                            {
                                // 实名登记标志位：参数1为high部分，参数2为low部分
                                int high = (int)this.command_long.e;
                                // The casts drop the fraction toward zero, so e of 12.9 gives high
                                // 12; the range check that follows rejects negatives and anything
                                // above 9999.
                                int low = (int)this.command_long.f;
                                // 校验：high和low须在0到9999之间
                                if (high >= 0 && high <= 9999 && low >= 0 && low <= 9999) {
                                    // 拼接为8位字符串
                                    realname_flag_8 = String.format(Locale.US, "%04d%04d", high, low);
                                    // Locale.US keeps the digits ASCII whatever the device locale;
                                    // each half is zero-padded to four, so high 12 and low 345
                                    // give "00120345".
                                    get_UAS = true;
                                    Log.d("UAS_ID_54", "已从飞控获取实名登记标志：" + realname_flag_8);
                                } else {
                                    // 参数无效，忽略接收并记录日志
                                    Log.e("UAS_ID_54", "飞控返回的实名登记标志无效：high=" + high + "，low=" + low);
                                }
                            }
                                break;
                            case 55:
                                get_uid= true;
                                // Rounded to one place like activated_value; the raw e is not kept
                                // anywhere else.
                                fs_uid = (float) Math.round(this.command_long.e * 10) / 10;
                                Log.d("fs_uid", "fs_uid:" + fs_uid );
                                break;
                            default:
                                // Any other parameter number is ignored and raises no flag, though
                                // command_long already holds the new packet.
                                break;
                        }
                    }
                    // A k other than 241 or 180 ends here having only replaced command_long.
                    break;
                case 77: // COMMAND_ACK
                    this.ack = new d_2(mavLinkPacket);
                    Log.d("get_ack0504", "0504:" + ack.d);
                    // The command number in ack.d picks the branch, and ack.e is compared with 1,
                    // or with 2 for disarm.
                    switch (ack.d) {
                        case 400: // MAV_CMD_COMPONENT_ARM_DISARM
                            // Two separate ifs, not if-else: result 1 raises get_arm, result 2
                            // raises get_disarm, and any other result raises neither.
                            if (ack.e == 1) {
                                get_arm = true;
                                Log.d("get_arm", "get_arm:" + get_arm);
                            } if (ack.e == 2) {
                                get_disarm = true;
                                Log.d("get_disarm", "get_disarm:" + get_disarm);
                            } break;
                        case 22: // MAV_CMD_NAV_TAKEOFF
                            if (ack.e == 1) {
                                get_take_off = true;
                                Log.d("get_take_off", "get_take_off:" + get_take_off);
                            } break;
                        case 21: // MAV_CMD_NAV_LAND
                            if (ack.e == 1) {
                                get_land = true;
                                Log.d("get_land", "get_land:" + get_land);
                            } break;
                        case 20: // MAV_CMD_NAV_RETURN_TO_LAUNCH
                            if (ack.e == 1) {
                                get_return_to_launch = true;
                                Log.d("get_return_to_launch", "get_return_to_launch:" + get_return_to_launch);
                            }   break;
                        case 300: // MAV_CMD_RESTART_FLY
                            if (ack.e == 1) {
                                get_restart_fly = true;
                                Log.d("get_restart_fly", "get_restart_fly:" + get_restart_fly);
                            } break;
                        case 241: // MAV_CMD_ACK
                            // Logged whatever the result, but get_ack is raised only for a result
                            // of 1.
                            Log.d("ack_result", "ack.result:" + ack.e+", MAV_CMD_ACK:"+1);


                            if (ack.e == 1) {
                                get_ack = true;
                                Log.d("get_ack12345", "get_ack:" + get_ack);
                            } break;
                        case 1: // MAV_CMD_TARGETCOM1
                            if (ack.e == 1) {
                                get_targetcom1 = true;
                                Log.d("get_targetcom1", "get_targetcom1:" + get_targetcom1);
                            }   break;
                        case 2: // MAV_CMD_TARGETCOM2
                            if (ack.e == 1) {
                                get_targetcom2 = true;
                                Log.d("get_targetcom2", "get_targetcom2:" + get_targetcom2);
                            }   break;
                        case 3: // MAV_CMD_TARGETCOM3
                            if (ack.e == 1) {
                                get_targetcom3 = true;
                                Log.d("get_targetcom3", "get_targetcom3:" + get_targetcom3);
                            }   break;
                        default:
                            break;
                    } break;
                // Packet types without a case are dropped untouched.
                default:break;
            }
        } catch (Exception e) {
            // Assignments made before the throwing step stay in place, so after an exception
            // fields and flags can reflect part of a packet.
            Log.e("handleMavlinkPacket", "处理 MAVLink 包异常: " + e.getMessage(), e);
        }
    }
    /**
     * Volatile so a heartbeat time written on the receiving thread is seen by isDroneConnected on
     * any other; 0 means no heartbeat since start or since the last close.
     */
    public volatile long lastHeartbeatTime = 0;
    /**
     * Ends the session and resets its state; it shares the object's monitor with isConnected, so
     * the two never run at the same time. With nothing open, each step finds null and does
     * nothing.
     */
    public synchronized void closeOtherWifiSocket() {

        // Cleared first so the read loop stops at its next check even if a close below throws.
        running = false;
        linkBool = false;
        // Clearing get_heartbeat and lastHeartbeatTime makes isDroneConnected false at once
        // instead of after the five-second window.
        get_heartbeat = false;
        lastHeartbeatTime = 0; // 断开连接时重置心跳时间
        try {
            // Each stream and the socket get their own try, so a failure closing one still lets
            // the others close; a stream whose close throws keeps its non-null value.
            if (is != null) {
                is.close();
                is = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (os != null) {
                os.close();
                os = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A socket that is already closed is left in the field rather than set to null;
            // isConnected and isDroneConnected still report false for it because they check
            // isClosed.
            if (socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TCP_CLOSE", "socket 已关闭");
    }
    /**
     * Needs an open, connected socket and a heartbeat within the last 5000 ms; unlike isConnected
     * it ignores linkBool.
     */
    public boolean isDroneConnected() {
        if (socket == null) return false;
        if (!socket.isConnected() || socket.isClosed()) return false;
        // 0 is the value before the first heartbeat and after closeOtherWifiSocket, so a fresh
        // socket counts as disconnected until the aircraft sends one.
        if (lastHeartbeatTime <= 0) return false;
        long now = System.currentTimeMillis();
        long delta = now - lastHeartbeatTime;
        // A heartbeat at time t makes t + 4999 true and t + 5001 false; a negative delta, from the
        // wall clock stepping back past the last heartbeat, counts as disconnected.
        return delta >= 0L && delta <= 5000L; // 5秒内收到过心跳才算连接
    }
    @Override
    public void sendData(boolean isOther, byte[] result) {
        // Passes the call straight to BaseApplication and adds nothing of its own.
        super.sendData(isOther, result);
    }
    /**
     * Relies on linkBool and the socket state but not on heartbeats, so it can be true while no
     * heartbeat has arrived.
     */
    public synchronized boolean isConnected() {
            return socket != null && socket.isConnected() && !socket.isClosed()&&linkBool==true;

    }
    /**
     * Override of the base class's receive hook that handles bytes after super has seen them. Each
     * byte is masked to 0 to 255 and fed to the same parser as the socket loop, and a finished
     * packet is applied inline with the same field updates as handleMavlinkPacket. No catch wraps
     * this, so an exception from one packet escapes to the caller and the rest of data stays
     * unparsed.
     */
    @Override
    public void onReceiveData(byte[] data) {
        super.onReceiveData(data);
        // Hex and string dumps of the whole chunk, for logging only; new String uses the platform
        // default charset.
        Log.d("20220808086", "receive_test:" + ObjectUtils.bytesToHexString(data));
        Log.d("2022080809", "receive_test:" + new String(data));
        Log.d("20220808081", "byte:" + data.length);
        // An empty array skips the loop, so only the three log lines run.
        for (int byteIndex = 0; byteIndex < data.length; byteIndex++) {
            this.mavLinkPacket = parser.a(data[byteIndex]&0xFF);
            Log.d("receive_test", "receive_test:" + this.mavLinkPacket);
            Log.d("receive_test09", "receive_test:" + data[byteIndex] + ",iii:" + ",iii2:" + byteIndex + ",iii3:" + data.length);

            // Non-null only when this byte completes a packet; the switch then runs and the slot
            // is cleared after it.
            if (this.mavLinkPacket != null) {
                switch (this.mavLinkPacket.e) {
                    case 147: { // BATTERY_STATUS
                        this.batterySta = new d.a.e.c_2(this.mavLinkPacket);
                        get_batteryStatus = true;
                        // Same scaling as on the socket path: g[0] of 5000 gives mcontroVoltage
                        // 5.0, and f of 2550 gives batteryTemper 25.5.
                        mcontroVoltage = (float) (this.batterySta.g[0]) / 1000.0f;
                        // g[1] of 12600 gives 12.6, and g[1] of 12604 gives 12.6 as well, since
                        // 1260.4 rounds down to 1260.
                        batteryVoltage = (float) (Math.round(this.batterySta.g[1] / 1000.0f * 100.0f)) / 100.0f;
                        batteryVoltageMV = this.batterySta.g[1];
                        uwb_anchor_dis1 = this.batterySta.g[2];
                        uwb_anchor_dis2 = this.batterySta.g[3];
                        uwb_anchor_dis3 = this.batterySta.g[4];
                        uwb_anchor_dis4 = this.batterySta.g[5];
                        uwb_anchor_vol1 = (float) this.batterySta.g[6] / 1000.0f;
                        uwb_anchor_vol2 = (float) this.batterySta.g[7] / 1000.0f;
                        uwb_anchor_vol3 = (float) this.batterySta.g[8] / 1000.0f;
                        uwb_anchor_vol4 = (float) this.batterySta.g[9] / 1000.0f;
                        batteryCurrent = (float) this.batterySta.h / 100.0f;
                        batteryTemper = (float) this.batterySta.f / 100.0f;
                        Log.d("uwb_anchor3", "uwb_anchor_dis1:" + uwb_anchor_dis1 + ", uwb_anchor_dis2:" + uwb_anchor_dis2 + ", uwb_anchor_dis3:" + uwb_anchor_dis3 + ", uwb_anchor_dis4" + uwb_anchor_dis4);
                        Log.d("uwb_anchor4", "uwb_anchor_vol1:" + uwb_anchor_vol1 + ", uwb_anchor_vol2:" + uwb_anchor_vol2 + ", uwb_anchor_vol3:" + uwb_anchor_vol3 + ", uwb_anchor_vol4" + uwb_anchor_vol4);
                        Log.d("batteryStatus", "mcontroVoltage:" + mcontroVoltage + ", batteryVoltage:" + batteryVoltage + ", batteryCurrent:" + batteryCurrent + ", batteryVoltageWhole" + batteryVoltageWhole + ",batteryVoltageMV:" + batteryVoltageMV);
                    }
                    break;
                    case 0: // HEARTBEAT
                        this.heartbeat = new h_2(this.mavLinkPacket);
                        get_heartbeat = true;
                        // Updates lastHeartbeatTime exactly as the socket path does, so
                        // isDroneConnected counts heartbeats from either source.
                        lastHeartbeatTime = System.currentTimeMillis();
                        // With heartbeat.g of 0x21, sdFlag is 32 and chan8Flag 1, while armed and
                        // gps_state are 0.
                        armed = this.heartbeat.g & 0x80;
                        chan8Flag = this.heartbeat.g & 0x01;
                        sdFlag = this.heartbeat.g & 0x20;
                        gps_state = this.heartbeat.g & 0x08;
                        main_mode = (int) this.heartbeat.f;
                        sub_mode = (int) this.heartbeat.d;
                        Log.d("custom_mode", "byte:" + this.heartbeat + "——lock:" + armed);
                        Log.d("armed", "byte:" + armed + "byte:" + this.heartbeat.g + "byte:" + 0x80);
                        Log.d("sdFlag", "byte:" + sdFlag + "byte:" + this.heartbeat.g + "byte:" + 0x20);
                        Log.d("gps_state", "byte:" + gps_state);
                        Log.d("receive_heartbeat", "receive_heartbeat:" + get_heartbeat);
                        Log.d("main_mode", "main_mode:" + main_mode + ",sub_mode:" + sub_mode);
                        Log.d("chan8Flag", "chan8Flag:" + chan8Flag);
                        break;

                    case 47: { // MISSION_ACK
                        this.ackMission = new i(this.mavLinkPacket);
                        // Result 0 in ackMission.f raises the flag; other results leave it
                        // unchanged.
                        if (ackMission.f == 0) {
                            get_mission_ack = true;
                            Log.d("676767677676", "0614:" + "06141414141414145");
                        }
                    }
                    break;
                    case 44: { // MISSION_COUNT
                        this.missionCount = new j(this.mavLinkPacket);
                        get_mcount = true;
                        // The count stored here limits which later mission items add points, as on
                        // the socket path.
                        mCout = missionCount.d;
                        Log.d("5890", "item:" + mCout);
                    }
                    break;
                    case 76: { // COMMAND_LONG
                        this.command_long = new e_2(this.mavLinkPacket);
                        // This path also logs command_long.l and command_long.m as ints before the
                        // checks.
                        Log.d("command_long.command", "command_long.command" + (int) this.command_long.l + ",target_com" + (int) this.command_long.m);
                        // Same split as the socket path: k 241 stores a calibration reading for d
                        // 1 or 2 and then leaves the packet switch.
                        if (this.command_long.k == 241) {
                            if (Math.round(this.command_long.d) == 1) {
                                Log.d("accel_calibration", "accel:" + this.command_long.e);
                                get_accel = true;
                                accel_value = this.command_long.e;
                            } else if (Math.round(this.command_long.d) == 2) {
                                Log.d("mag_calibration", "mag:" + this.command_long.e);
                                get_mag = true;
                                mag_calibration_progress = this.command_long.e;
                            }
                            // This break exits the outer switch, not the if, so the parameter
                            // branch is skipped.
                            break;
                        } else if (this.command_long.k == 180) {
                            Log.d("command_long.param100", "byte:" + this.command_long.e);
                            // Parameter numbers 1 to 55 and 1001 to 1015 are handled exactly as in
                            // handleMavlinkPacket; numbers with no case, such as 51 and 53, are
                            // ignored.
                            switch (Math.round(this.command_long.d)) {
                                case 1:
                                    Log.d("print1", "1:" + this.command_long.e);
                                    get_zwRoll = true;
                                    // e of -0.00004 becomes -0.4 after scaling, rounds to 0 and is
                                    // stored as 0.0, so very small values read back as zero.
                                    edit_zw_roll_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    float temp = Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("测试float2", "1:" + edit_zw_roll_value + "2:" + temp);
                                    break;
                                case 2:
                                    Log.d("print2", "2:" + this.command_long.e);
                                    get_zwPitch = true;
                                    edit_zw_pitch_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("edit_zw_pitch_value_test", "round" + this.command_long.e + "roll_speed_p_value" + edit_zw_pitch_value);
                                    break;
                                case 3:
                                    Log.d("print3", "3:" + this.command_long.e);
                                    get_zwYaw = true;
                                    edit_zw_yaw_value = (float) Math.round(this.command_long.e * 10000) / 10000;

                                    break;
                                case 4:
                                    Log.d("print4", "4:" + this.command_long.e);
                                    get_rollSpeed = true;
                                    // Five values arrive together; p is rounded and logged before
                                    // the other four are stored.
                                    roll_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("roll_speed_p_value_test", "round" + this.command_long.e + "roll_speed_p_value" + roll_speed_p_value);
                                    roll_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    roll_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    roll_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    roll_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;

                                    break;
                                case 5:
                                    Log.d("print5", "5:" + this.command_long.e);
                                    get_pitchSpeed = true;
                                    pitch_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    pitch_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    pitch_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    pitch_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    pitch_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                    break;
                                case 6:
                                    Log.d("print6", "6:" + this.command_long.e);
                                    get_yawSpeed = true;
                                    yaw_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    yaw_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    yaw_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    yaw_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    yaw_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                    break;
                                case 7:
                                    Log.d("print7", "7:" + this.command_long.e);
                                    get_xtPid = true;
                                    edit_xt_pid_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    break;
                                case 8:
                                    Log.d("print8", "8:" + this.command_long.e);
                                    get_verSpeed = true;
                                    edit_ver_speed_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    break;
                                case 9:
                                    Log.d("print9", "9:" + this.command_long.e);
                                    get_xtSpeed = true;
                                    xt_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    xt_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    xt_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    xt_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    xt_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;

                                    break;
                                case 10:
                                    get_horiPosi = true;
                                    edit_hori_posi_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    break;
                                case 11:
                                    get_horiSpeed = true;
                                    hori_speed_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    hori_speed_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    hori_speed_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    hori_speed_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    hori_speed_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                    // hori_speed_filtd_value is the only value taken from j, in
                                    // case 11 on both paths.
                                    hori_speed_filtd_value = (float) Math.round(this.command_long.j * 10000) / 10000;
                                    break;
                                case 12:
                                    get_yaw_expo = true;
                                    yaw_expo_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("yaw_expo_value", "yaw_expo_value:" + yaw_expo_value);
                                    break;
                                case 13:
                                    get_yaw_rate_expo = true;
                                    yaw_rate_expo_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("yaw_rate_expo_value", "yaw_rate_expo_value:" + yaw_rate_expo_value);

                                    break;
                                case 14:
                                    get_thr_mid_zone = true;
                                    thr_mid_zone_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("thr_mid_zone_value", "thr_mid_zone_value:" + thr_mid_zone_value);
                                    break;
                                case 15:
                                    get_tar_v_down_max = true;
                                    tar_v_down_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("tar_v_down_max_value", "tar_v_down_max_value:" + tar_v_down_max_value);
                                    break;
                                case 16:
                                    get_tar_v_up_max = true;
                                    tar_v_up_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("tar_v_up_max_value", "tar_v_up_max_value:" + tar_v_up_max_value);
                                    break;
                                case 17:
                                    get_rangefinder_gain = true;
                                    rangefinder_gain_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("rangefinder_gain_value", "rangefinder_gain_value:" + rangefinder_gain_value);
                                    break;
                                case 18:
                                    get_lean_angle_max = true;
                                    lean_angle_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("lean_angle_max_value", "lean_angle_max_value:" + lean_angle_max_value);
                                    break;
                                case 19:
                                    get_accelz_max = true;
                                    accelz_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("accelz_max_value", "accelz_max_value:" + accelz_max_value);
                                    break;
                                case 20:
                                    get_takeoff_alt = true;
                                    takeoff_alt_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("takeoff_alt_value", "takeoff_alt_value:" + takeoff_alt_value);
                                    break;
                                case 21:
                                    get_spool_up_time = true;
                                    spool_up_time_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("spool_up_time_value", "spool_up_time_value:" + spool_up_time_value);
                                    break;
                                case 22:
                                    get_manual_thr_filt = true;
                                    manual_thr_filt_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("manual_thr_filt_value", "manual_thr_filt_value:" + manual_thr_filt_value);
                                    break;
                                case 23:
                                    get_hover_update_min = true;
                                    hover_update_min_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("hover_update_min_value", "hover_update_min_value:" + hover_update_min_value);
                                    break;
                                case 24:
                                    get_hover_update_max = true;
                                    hover_update_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("hover_update_max_value", "hover_update_max_value:" + hover_update_max_value);
                                    break;
                                case 25:
                                    get_vib_land = true;
                                    vib_land_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("vib_land_value", "vib_land_value:" + vib_land_value);
                                    break;
                                case 26:
                                    get_auto_land = true;
                                    auto_land_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("auto_land_value", "auto_land_value:" + auto_land_value);
                                    break;
                                case 27:
                                    get_lowbat_return = true;
                                    lowbat_return_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("lowbat_return_value", "lowbat_return_value:" + lowbat_return_value);
                                    break;
                                case 28:
                                    get_lowbat_land = true;
                                    lowbat_land_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("lowbat_land_value", "lowbat_land_value:" + lowbat_land_value);
                                    break;
                                case 29:
                                    get_poshold_velmax = true;
                                    poshold_velmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("poshold_velmax_value", "poshold_velmax_value:" + poshold_velmax_value);
                                    break;
                                case 30:
                                    get_poshold_accelmax = true;
                                    poshold_accelmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("poshold_accelmax_value", "poshold_accelmax_value:" + poshold_accelmax_value);
                                    break;
                                case 31:
                                    get_mission_velmax = true;
                                    mission_velmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("mission_velmax_value", "mission_velmax_value:" + mission_velmax_value);
                                    break;
                                case 32:
                                    get_mission_accelmax = true;
                                    mission_accelmax_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("mission_accelmax_value", "mission_accelmax_value:" + mission_accelmax_value);
                                    break;
                                case 33:
                                    get_alt_return = true;
                                    alt_return_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("alt_return_value", "alt_return_value:" + alt_return_value);
                                    break;
                                case 34:
                                    get_vol_ratio = true;
                                    vol_ratio_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("vol_ratio_value", "vol_ratio_value:" + vol_ratio_value);
                                    break;
                                case 35:
                                    get_current_ratio = true;
                                    current_ratio_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("current_ratio_value", "current_ratio_value:" + current_ratio_value);
                                    break;
                                case 36:
                                    get_uwb_yaw = true;
                                    uwb_yaw_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("uwb_yaw_value", "uwb_yaw_value:" + uwb_yaw_value);
                                    break;
                                case 37:
                                    get_uwb_tagid = true;
                                    uwb_tagid_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("uwb_tagid_value", "uwb_tagid_value:" + uwb_tagid_value);
                                    break;
                                case 38:
                                    get_uwb_tag_total = true;
                                    uwb_tag_total_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("uwb_tag_total_value", "uwb_tag_total_value:" + uwb_tag_total_value);
                                    break;
                                case 39:
                                    get_uwb_anchor01 = true;
                                    uwb_anchor01_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    uwb_anchor01_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    uwb_anchor01_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    Log.d("uwb_anchor01_x", "uwb_anchor01_x:" + uwb_anchor01_x);
                                    break;
                                case 40:
                                    get_uwb_anchor02 = true;
                                    uwb_anchor02_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    uwb_anchor02_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    uwb_anchor02_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    Log.d("uwb_anchor02_y", "uwb_anchor02_y:" + uwb_anchor02_y);
                                    break;
                                case 41:
                                    get_uwb_anchor03 = true;
                                    uwb_anchor03_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    uwb_anchor03_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    uwb_anchor03_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    Log.d("uwb_anchor03_x", "uwb_anchor03_x:" + uwb_anchor03_x);
                                    break;
                                case 42:
                                    get_uwb_anchor04 = true;
                                    uwb_anchor04_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    uwb_anchor04_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    uwb_anchor04_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    Log.d("uwb_anchor04_z", "uwb_anchor04_z:" + uwb_anchor04_z);
                                    break;
                                case 43:
                                    get_auto_takeoff = true;
                                    auto_takeoff_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("auto_takeoff_value", "auto_takeoff_value:" + auto_takeoff_value);
                                    break;
                                case 44:
                                    get_landlock_alt = true;
                                    landlock_alt_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("landlock_alt_value", "landlock_alt_value:" + landlock_alt_value);
                                    break;
                                case 45:
                                    get_flowgain = true;
                                    flowgain_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    flowgain_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    flowgain_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    Log.d("flowgain_x", "flowgain_x:" + flowgain_x);
                                    break;
                                case 46:
                                    get_gnssoffset = true;
                                    gnssoffset_x = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    gnssoffset_y = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    gnssoffset_z = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    Log.d("gnssoffset_x", "gnssoffset_x:" + gnssoffset_x);
                                    break;
                                case 47:
                                    get_bandrate1 = true;
                                    // e of 115200.04 times 10 is about 1152000.4, which rounds to
                                    // 1152000 and is stored as 115200.0.
                                    bandrate1_value = (float) Math.round(this.command_long.e * 10) / 10;
                                    Log.d("bandrate1_value", "bandrate1_value:" + bandrate1_value);
                                    break;
                                case 48:
                                    get_bandrate2 = true;
                                    bandrate2_value = (float) Math.round(this.command_long.e * 10) / 10;
                                    Log.d("bandrate2_value", "bandrate2_value:" + bandrate2_value);
                                    break;
                                case 49:
                                    get_bandrate3 = true;
                                    bandrate3_value = (float) Math.round(this.command_long.e * 10) / 10;
                                    Log.d("bandrate3_value", "bandrate3_value:" + bandrate3_value);
                                    break;
                                case 50:
                                    get_bandrate4 = true;
                                    bandrate4_value = (float) Math.round(this.command_long.e * 10) / 10;
                                    Log.d("bandrate4_value", "bandrate4_value:" + bandrate4_value);
                                    break;
                                case 1001:
                                    get_leftrev = true;
                                    left_rev_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("left_rev_value", "left_rev_value:" + left_rev_value);
                                    break;
                                case 1002:
                                    get_rightrev = true;
                                    right_rev_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("right_rev_value", "right_rev_value:" + right_rev_value);
                                    break;
                                case 1003:
                                    get_breadth = true;
                                    breadth_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("breadth_value", "right_rev_value:" + breadth_value);
                                    break;
                                case 1004:
                                    get_radius = true;
                                    radius_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("radius_value", "radius_value:" + radius_value);
                                    break;
                                case 1005:
                                    get_velmax = true;
                                    vel_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("vel_max_value", "vel_max_value:" + vel_max_value);
                                    break;
                                case 1006:
                                    get_yawratemax = true;
                                    yawrate_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("breadth_value", "right_rev_value:" + yawrate_max_value);
                                    break;
                                case 1007:
                                    get_rpmmax = true;
                                    rpm_max_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("rpm_max_value", "rpm_max_value:" + rpm_max_value);
                                    break;
                                case 1008:
                                    get_currentpos = true;
                                    current_pos_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("current_pos_value", "current_pos_value:" + current_pos_value);
                                    break;
                                case 1009:
                                    get_currentneg = true;
                                    current_neg_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("current_neg_value", "current_neg_value:" + current_neg_value);
                                    break;
                                case 1010:
                                    get_rpm = true;
                                    rpm_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    rpm_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    rpm_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    rpm_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    rpm_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                    Log.d("rpm_p_value", "rpm_p_value:" + rpm_p_value);
                                    break;
                                case 1011:
                                    get_vel = true;
                                    vel_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    vel_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    vel_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    vel_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    vel_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                    Log.d("vel_p_value", "vel_p_value:" + vel_p_value);
                                    break;
                                case 1012:
                                    get_yawrate = true;
                                    yawrate_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    yawrate_i_value = (float) Math.round(this.command_long.f * 10000) / 10000;
                                    yawrate_d_value = (float) Math.round(this.command_long.g * 10000) / 10000;
                                    yawrate_imax_value = (float) Math.round(this.command_long.h * 10000) / 10000;
                                    yawrate_filt_value = (float) Math.round(this.command_long.i * 10000) / 10000;
                                    Log.d("yawrate_p_value", "yawrate_p_value:" + yawrate_p_value);
                                    break;
                                case 1013:
                                    get_vel_pos_p = true;
                                    vel_pos_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("vel_pos_p_value", "vel_pos_p_value:" + vel_pos_p_value);
                                    break;
                                case 1014:
                                    get_yaw_gain_p = true;
                                    yaw_gain_p_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("yaw_gain_p_value", "yaw_gain_p_value:" + yaw_gain_p_value);
                                    break;
                                case 1015:
                                    get_veh_steering = true;
                                    veh_steering_value = (float) Math.round(this.command_long.e * 10000) / 10000;
                                    Log.d("veh_steering_value", "veh_steering_value:" + veh_steering_value);
                                    break;

                                case 52:
                                    get_activated = true;
                                    // One-place rounding: e of 0.34 gives 3.4, which rounds to 3
                                    // and is stored as 0.3.
                                    activated_value = (float) Math.round(this.command_long.e * 10) / 10;
                                    Log.d("activated_value", "activated_value:" + activated_value);
                                    break;

                                // Here the case body has no braces, so high and low live in the
                                // switch's own scope; no other case in this switch declares those
                                // names.
                                case 54:
                                    // 实名登记标志位：参数1为high部分，参数2为low部分
                                    int high = (int) this.command_long.e;
                                    // Casting truncates toward zero, so e of -0.5 gives high 0 and
                                    // passes the range check, while -1.5 gives -1 and is rejected.
                                    int low = (int) this.command_long.f;
                                    // 校验：high和low须在0到9999之间
                                    if (high >= 0 && high <= 9999 && low >= 0 && low <= 9999) {
                                        // 拼接为8位字符串
                                        realname_flag_8 = String.format(Locale.US, "%04d%04d",
                                                high, low);
                                        // high 9999 and low 0 give "99990000"; get_UAS is raised
                                        // only together with a new string.
                                        get_UAS = true;
                                        Log.d("UAS_ID_54", "已从飞控获取实名登记标志：" + realname_flag_8);
                                    } else {
                                        // 参数无效，忽略接收并记录日志
                                        Log.e("UAS_ID_54", "飞控返回的实名登记标志无效：high=" + high + "，low=" + low);
                                    }
                                    break;

                                case 55:
                                    get_uid = true;
                                    // e of 7.25 times 10 is 72.5, which Math.round takes up to 73,
                                    // so fs_uid is 7.3.
                                    fs_uid = (float) Math.round(this.command_long.e * 10) / 10;
                                    Log.d("fs_uid", "fs_uid:" + fs_uid);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Every COMMAND_LONG ends here, including a k other than 241 and 180, which
                    // only replaces command_long.
                    break;
                    case 39: // MEE_ACK_MSG
                        this.missionItem = new k(this.mavLinkPacket);
                        // Same rule as the socket path: with mCout 0 no item adds a point, though
                        // item_num_receive and get_receive_item still change.
                        for (int index = 0; index < mCout; index++) {
                            if (this.missionItem.k == index) {
                                re_wgs_item = CoorConver.wgs2BD09(this.missionItem.h, this.missionItem.i);
                                mcon_point = new LatLng(re_wgs_item[0], re_wgs_item[1]);
                                mcon_route_points.add(mcon_point);
                            }
                        }
                        item_num_receive++;
                        get_receive_item = true;
                        Log.d("receive_test222", "item:" + item_num_receive);
                        Log.d("missiontext0627", "seq:" + this.missionItem.k + ",x:" + this.missionItem.h + ",y:" + this.missionItem.i + ",z:" + this.missionItem.j);

                        break;
                    case 33: // GLOBAL_POSITION_INT

                        this.gpi = new f_2(this.mavLinkPacket);

                        get_gpi = true;
                        // gpi.e of -338765432 gives -33.8765432; the same division applies to
                        // gpi.f.
                        gpi_lati = this.gpi.e / 10000000.0;
                        gpi_lon = this.gpi.f / 10000000.0;
                        uwb_x = this.gpi.e;
                        uwb_y = this.gpi.f;
                        gpi_relative_alt = (this.gpi.h / 10);
                        uwb_posi_flag = this.gpi.l;
                        gpi_relative_alt_f = (float) (Math.round(gpi_relative_alt / 100.0f * 100.0f)) / 100.0f;
                        gpi_satellite = (this.gpi.l) & 0xFF;
                        int gnssflags = this.gpi.l;
                        // The flag word is split as on the socket path: 0x1500 gives gpi_satellite
                        // 0, gnssflag 5 and fixflag 1.
                        gnssflag = (gnssflags >> 8) & 0x0F;
                        fixflag = (gnssflags >> 12) & 0x0F;
                        gpi_vx = this.gpi.i;
                        gpi_vy = this.gpi.j;
                        // vx -60 and vy 80 give 3600 + 6400 = 10000 and gpi_hv 100, so sign does
                        // not matter; gpi_hv_f is then 1.0.
                        gpi_hv = (int) Math.sqrt((double) (gpi_vx * gpi_vx + gpi_vy * gpi_vy));
                        gpi_hv_f = (float) (Math.round(gpi_hv / 100.0f * 100.0f)) / 100.0f;
                        gpi_vz = this.gpi.k;
                        gpi_vz_f = (float) (Math.round(gpi_vz / 100.0f * 100.0f)) / 100.0f;
                        gpi_time = (int) this.gpi.d;
                        // Unlike the socket path this case logs only the raw position integers and
                        // flag word, not the converted fields.
                        Log.d("uwb_anchor2", "uwb_x:" + uwb_x + ", uwb_y:" + uwb_y + ",uwb_posi_flag:" + uwb_posi_flag);
                        break;

                    case 31: // ATTITUDE_QUATERNION
                        this.attitude_quaternion = new b_2(this.mavLinkPacket);
                        float a_w = this.attitude_quaternion.e;
                        float b_x = this.attitude_quaternion.f;
                        float c_y = this.attitude_quaternion.g;
                        float d_z = this.attitude_quaternion.h;
                        //姿态角计算
                        roll_current = (float) (180 * (Math.atan2(2.0f * (a_w * b_x + c_y * d_z), (1.0f - 2.0f * (b_x * b_x + c_y * c_y))) / Math.PI));
                        pitch_current = (float) (180 * (Math.asin(2.0f * (a_w * c_y - b_x * d_z)) / Math.PI));

                        yaw_current = (float) (180 * (Math.atan2(2.0f * (a_w * d_z + b_x * c_y), (1.0f - 2.0f * (c_y * c_y + d_z * d_z))) / Math.PI));
                        break;
                    case 101: // GLOBAL_VISION_POSITION_ESTIMATE
                        this.gvpe = new g_2(this.mavLinkPacket);
                        get_attitude = true;
                        roll = (float) (this.gvpe.h / Math.PI * 180.0);
                        pitch = (float) (this.gvpe.i / Math.PI * 180.0);
                        // Radians to degrees as on the socket path: j of -3.1416 gives about
                        // -180.0, which lies inside the ±360 window and is kept.
                        yawCal = (float) (this.gvpe.j / Math.PI * 180.0);
                        // 超出范围的航向角按 0 处理
                        if (yawCal >= -360.0f && yawCal <= 360.0f) {
                            yaw = yawCal;
                        } else {
                            yaw = 0.0f;
                        }
                        altitude = Math.round(this.gvpe.g);
                        // altitude -75 gives altitude_f -0.75; the round trip through Math.round
                        // leaves the int value unchanged.
                        altitude_f = (float) (Math.round(altitude / 100.0f * 100.0f)) / 100.0f;
                        coor_x = Math.round(this.gvpe.e);
                        coor_x_f = (float) (Math.round(coor_x / 100.0f * 100.0f)) / 100.0f;
                        coor_y = Math.round(this.gvpe.f);
                        coor_y_f = (float) (Math.round(coor_y / 100.0f * 100.0f)) / 100.0f;
                        Log.d("attitude20221018", "roll:" + roll + ", yaw:" + yaw + ",yawint:" + Math.round(yaw) + ",pitch:" + pitch + ",altitude:" + altitude);
                        break;
                    case 65: // RC_CHANNELS
                        this.channels = new p(this.mavLinkPacket);
                        get_channel = true;
                        chan1 = this.channels.e;
                        chan2 = this.channels.f;
                        chan3 = this.channels.g;
                        chan4 = this.channels.h;
                        chan5 = this.channels.i;
                        chan6 = this.channels.j;
                        chan7 = this.channels.k;
                        chan8 = this.channels.l;
                        chan9 = this.channels.m;
                        chan10 = this.channels.n;
                        chan11 = this.channels.o;
                        chan12 = this.channels.p;
                        chan13 = this.channels.q;
                        chan14 = this.channels.r;
                        // Written as separate blocks, but the widening rule is the same as on the
                        // socket path.
                        if (chan1 < ch1_min) {
                            ch1_min = chan1;
                        }
                        if (chan2 < ch2_min) {
                            ch2_min = chan2;
                        }
                        if (chan3 < ch3_min) {
                            ch3_min = chan3;
                        }
                        if (chan4 < ch4_min) {
                            ch4_min = chan4;
                        }
                        if (chan1 > ch1_max) {
                            ch1_max = chan1;
                        }
                        if (chan2 > ch2_max) {
                            ch2_max = chan2;
                        }
                        if (chan3 > ch3_max) {
                            ch3_max = chan3;
                        }
                        if (chan4 > ch4_max) {
                            ch4_max = chan4;
                        }
                        Log.d("channel2024", "channel10:" + chan10 + ", channel11:" + chan11 + ", channel12:" + chan12 + ", channel13:" + chan13 + ", channel14:" + chan14);
                        Log.d("channel2022", "channel1:" + chan1 + ", channel2:" + chan2 + ", channel3:" + chan3 + ", channel4:" + chan4 + ", channel5:" + chan5 + ", channel6:" + chan6 + ", channel7:" + chan7 + ", channel8:" + chan8);
                        Log.d("channel2023", "ch1_min:" + ch1_min + ", ch2_min:" + ch2_min + ", ch3_min:" + ch3_min + ", ch4_min:" + ch4_min +
                                ", ch1_max:" + ch1_max + ", ch2_max:" + ch2_max + ", ch3_max:" + ch3_max + ", ch4_max:" + ch4_max);
                        break;
                    case 46: // MEE_ACK_RETURN
                        this.ackMissionReached = new l(this.mavLinkPacket);
                        get_item = true;
                        // itemReach is overwritten on each packet and can go back down if the
                        // values sent do.
                        itemReach = this.ackMissionReached.d;
                        Log.d("202206143", "item:" + itemReach);
                        break;
                    case 77: // COMMAND_ACK
                        this.ack = new d_2(this.mavLinkPacket);
                        // Same command table as the socket path; only the log tags for arm and
                        // disarm differ.
                        switch (ack.d) {
                            case 400: // MAV_CMD_COMPONENT_ARM_DISARM
                                // Result 1 raises get_arm and result 2 raises get_disarm through
                                // two independent ifs.
                                if (ack.e == 1) {
                                    get_arm = true;
                                    Log.d("get_arm11", "get_arm:" + get_arm);
                                } if (ack.e == 2) {
                                get_disarm = true;
                                Log.d("get_disarm11", "get_disarm:" + get_disarm);
                            } break;
                            case 22: // MAV_CMD_NAV_TAKEOFF
                                if (ack.e == 1) {
                                    get_take_off = true;
                                    Log.d("get_take_off", "get_take_off:" + get_take_off);
                                } break;
                            case 21: // MAV_CMD_NAV_LAND
                                if (ack.e == 1) {
                                    get_land = true;
                                    Log.d("get_land", "get_land:" + get_land);
                                } break;
                            case 20: // MAV_CMD_NAV_RETURN_TO_LAUNCH
                                if (ack.e == 1) {
                                    get_return_to_launch = true;
                                    Log.d("get_return_to_launch", "get_return_to_launch:" + get_return_to_launch);
                                }   break;
                            case 300: // MAV_CMD_RESTART_FLY
                                if (ack.e == 1) {
                                    get_restart_fly = true;
                                    Log.d("get_restart_fly", "get_restart_fly:" + get_restart_fly);
                                } break;
                            case 241: // MAV_CMD_ACK
                                Log.d("ack_result", "ack.result:" + ack.e+", MAV_CMD_ACK:"+1);
                                // get_ack needs result 1 exactly; the log line above runs for any
                                // result.
                                if (ack.e == 1) {
                                    get_ack = true;
                                    Log.d("get_ack", "get_ack:" + get_ack);
                                } break;
                            case 1: // MAV_CMD_TARGETCOM1
                                if (ack.e == 1) {
                                    get_targetcom1 = true;
                                    Log.d("get_targetcom1", "get_targetcom1:" + get_targetcom1);
                                }   break;
                            case 2: // MAV_CMD_TARGETCOM2
                                if (ack.e == 1) {
                                    get_targetcom2 = true;
                                    Log.d("get_targetcom2", "get_targetcom2:" + get_targetcom2);
                                }   break;
                            case 3: // MAV_CMD_TARGETCOM3
                                if (ack.e == 1) {
                                    get_targetcom3 = true;
                                    Log.d("get_targetcom3", "get_targetcom3:" + get_targetcom3);
                                }   break;
                            default:
                                break;
                        }break;
                    case 111: // MC_VERSION
                        mconVer = new t(this.mavLinkPacket);
                        get_version = true;
                        // Both version numbers are cast to int as on the socket path, dropping any
                        // fraction.
                        mconVer1 = (int)mconVer.d;
                        mconVer2 = (int)mconVer.e;
                        Log.d("20221008","tc:"+mconVer1+"，ts:"+mconVer2);
                        break;
                    case 2: // MC_SN
                        mconSn = new s(this.mavLinkPacket);
                        get_sn = true;
                        // Written whenever an MC_SN packet arrives on this path too, so the field
                        // holds the latest serial from either source.
                        mconSn_num = this.mconSn.d;
                        Log.d("20221008","tc:"+mconSn_num);
                        break;
                    default:
                        break;
                }
                // Cleared after every completed packet, including types with no case, so the next
                // byte starts from an empty slot.
                this.mavLinkPacket = null;
            }
        }
    }
    /**
     * Each reset_ method below clears one receipt flag and nothing else; the value fields keep
     * their last contents, so a reader that resets and then reads still sees the previous reply
     * until a new one arrives.
     */
    public void reset_receive_item()
    {
        get_receive_item=false;
    }
    public void reset_vol_ratio()
    {
        get_vol_ratio=false;
    }
    public void reset_current_ratio()
    {
        get_current_ratio=false;
    }
    public void reset_uwb_yaw()
    {
        get_uwb_yaw=false;
    }
    /**
     * Clears get_uid only; fs_uid keeps its last value.
     */
    public void reset_uid()
    {
        get_uid=false;
    }
    public void reset_uwb_tag_total()
    {
        get_uwb_tag_total=false;
    }
    public void reset_uwb_anchor04()
    {
        get_uwb_anchor04=false;
    }
    public void reset_uwb_anchor03()
    {
        get_uwb_anchor03=false;
    }
    public void reset_uwb_anchor02()
    {
        get_uwb_anchor02=false;
    }
    public void reset_uwb_anchor01()

    {
        get_uwb_anchor01=false;
    }
    public void reset_auto_takeoff()
    {
        get_auto_takeoff=false;
    }
    public void reset_uwb_tagid()
    {
        get_uwb_tagid=false;
    }
    public void reset_auto_land()
    {
        get_auto_land=false;
    }
    public void reset_vib_land()
    {
        get_vib_land=false;
    }
    public void reset_lowbat_return()
    {
        get_lowbat_return=false;
    }
    public void reset_lowbat_land()
    {
        get_lowbat_land=false;
    }
    public void reset_landlock_alt()
    {
        get_landlock_alt=false;
    }
    public void reset_spool_up_time()
    {
        get_spool_up_time=false;
    }
    public void reset_manual_thr_filt()
    {
        get_manual_thr_filt=false;
    }
    public void reset_hover_update_max()
    {
        get_hover_update_max=false;
    }
    public void reset_hover_update_min()
    {
        get_hover_update_min=false;
    }
    public void reset_tar_v_down_max()
    {
        get_tar_v_down_max=false;
    }
    public void reset_tar_v_up_max()
    {
        get_tar_v_up_max=false;
    }
    public void reset_mission_velmax()
    {
        get_mission_velmax=false;
    }
    public void reset_mission_accelmax()
    {
        get_mission_accelmax=false;
    }
    public void reset_poshold_velmax()
    {
        get_poshold_velmax=false;
    }
    public void reset_poshold_accelmax()
    {
        get_poshold_accelmax=false;
    }
    public void reset_rangefinder_gain()
    {
        get_rangefinder_gain=false;
    }
    public void reset_alt_return()
    {
        get_alt_return=false;
    }
    public void reset_takeoff_alt()
    {
        get_takeoff_alt=false;
    }
    public void reset_yaw_expo()
    {
        get_yaw_expo=false;
    }
    public void reset_yaw_rate_expo()
    {
        get_yaw_rate_expo=false;
    }
    public void reset_breadth()
    {
        get_breadth=false;
    }
    public void reset_radius()
    {
        get_radius=false;
    }
    public void reset_thr_mid_zone()
    {
        get_thr_mid_zone=false;
    }
    public void reset_current_neg()
    {
        get_currentneg=false;
    }
    public void reset_current_pos()
    {
        get_currentpos=false;
    }
    public void reset_flowgain()
    {
        get_flowgain=false;
    }
    public void reset_gnssoffset()
    {
        get_gnssoffset=false;
    }
    public void reset_bandrate1()
    {
        get_bandrate1=false;
    }
    public void reset_bandrate2()
    {
        get_bandrate2=false;
    }
    public void reset_bandrate3()
    {
        get_bandrate3=false;
    }
    public void reset_bandrate4()
    {
        get_bandrate4=false;
    }
    public void reset_left_rev()
    {
        get_leftrev=false;
    }
    public void reset_right_rev()
    {
        get_rightrev=false;
    }
    public void reset_lean_angle_max()
    {
        get_lean_angle_max=false;
    }
    public void reset_veh_steering()
    {
        get_veh_steering=false;
    }
    public void reset_accelz_max()
    {
        get_accelz_max=false;
    }
    public void reset_vel_pos_p()
    {
        get_vel_pos_p=false;
    }
    public void reset_yaw_gain_p()
    {
        get_yaw_gain_p=false;
    }
    public void reset_vel_max()
    {
        get_velmax=false;
    }
    public void reset_vel()
    {
        get_vel=false;
    }
    public void reset_yawrate()
    {
        get_yawrate=false;
    }
    public void reset_yawrate_max()
    {
        get_yawratemax=false;
    }
    public void reset_rpm()
    {
        get_rpm=false;
    }
    public void reset_rpm_max()
    {
        get_rpmmax=false;
    }
    public void reset_activated()
    {
        get_activated=false;
    }
    /**
     * Clears get_UAS only; realname_flag_8 keeps its last string.
     */
    public void reset_UAS() {
        get_UAS = false;
    }
    /**
     * Arm and disarm have separate flags, so resetting one leaves the other as it was.
     */
    public void reset_arm()
    {
        get_arm=false;
    }
    //disarm
    public void reset_disarm()
    {
        get_disarm=false;
    }
    //return to launch
    public void reset_return_to_launch()
    {
        get_return_to_launch=false;
    }
    //land
    public void reset_land()
    {
        get_land=false;
    }
    //take off
    public void reset_take_off()
    {
        get_take_off=false;
    }
    //restart fly
    public void reset_restart_fly()
    {
        get_restart_fly=false;
    }
    //command ack
    public void reset_ack()
    {
        get_ack=false;

    }
    //target com
    public void reset_targetcom1()
    {
        get_targetcom1=false;
    }
    public void reset_targetcom2()
    {
        get_targetcom2=false;
    }
    public void reset_targetcom3()
    {
        get_targetcom3=false;
    }
    //accel calibration
    public void reset_accel()
    {
        get_accel=false;
    }
    //mag calibration
    public void reset_mag()
    {
        get_mag=false;
    }
    //get_heartbeat
    public void reset_heartbeat()
    {
        // Clears only the flag; lastHeartbeatTime stays, so isDroneConnected is not affected by
        // this reset.
        get_heartbeat=false;
    }
    //get zwRoll
    public void reset_zwRoll()
    {
        get_zwRoll=false;
    }
    //get zwPitch
    public void reset_zwPitch()
    {
        get_zwPitch=false;
    }
    //get zwYaw
    public void reset_zwYaw()
    {
        get_zwYaw=false;
    }
    //get rollSpeed
    public void reset_rollSpeed()
    {
        get_rollSpeed=false;
    }
    //get pitchSpeed
    public void reset_pitchSpeed()
    {
        get_pitchSpeed=false;
    }
    //get yawSpeed
    public void reset_yawSpeed()
    {
        get_yawSpeed=false;
    }
    //get xtPid
    public void reset_xtPid()
    {
        get_xtPid=false;
    }
    //get verSpeed
    public void reset_verSpeed()
    {
        get_verSpeed=false;
    }
    //get xtSpeed
    public void reset_xtSpeed()
    {
        get_xtSpeed=false;
    }
    //get horiPosi
    public void reset_horiPosi()
    {
        get_horiPosi=false;
    }
    //get horiSpeed
    public void reset_horiSpeed()
    {
        get_horiSpeed=false;
    }
    //get gpi
    public void reset_gpi()
    {
        // get_gpi alone is cleared; position, speed and the GNSS bit fields keep their last
        // values.
        get_gpi=false;
    }
    //get mission ack
    public void reset_mission_ack()
    {
        // Clearing the flag lets the next MISSION_ACK with result 0 be told apart from an earlier
        // one.
        get_mission_ack=false;
    }
    //get item
    public void reset_item()
    {
        // itemReach keeps its value; only the flag is cleared.
        get_item=false;
    }
    //get mcount
    public void reset_mcount()
    {
        // mCout is left as it is, so mission items keep being filtered by the old count until a
        // new MISSION_COUNT arrives.
        get_mcount=false;
    }
    //get channel
    public void reset_channel()
    {
        get_channel=false;
    }
    //get attitude
    public void reset_attitude()
    {
        get_attitude=false;
    }
    //version
    public void reset_version()
    {
        get_version=false;
    }
    //sn
    public void reset_sn()
    {
        get_sn=false;
    }
    //battery
    public void reset_batteryStatus()
    {
        get_batteryStatus=false;
    }
    /**
     * Each reset_sendBool method clears the one field whose number matches its name, whatever the
     * fields' declaration order.
     */
    public void reset_sendBool()
    {
        sendBool = false;
    }
    public void reset_sendBool1()
    {
        sendBool1 = false;
    }
    public void reset_sendBool2()
    {
        sendBool2 = false;
    }
    public void reset_sendBool3()
    {
        sendBool3 = false;
    }
    public void reset_sendBool4()
    {
        sendBool4 = false;
    }
    public void reset_sendBool5()
    {
        sendBool5 = false;
    }
    public void reset_sendBool6()
    {
        sendBool6 = false;
    }
    public void reset_sendBool7()
    {
        sendBool7 = false;
    }
    public void reset_sendBool8()
    {
        sendBool8 = false;
    }
    public void reset_sendBool9()
    {
        sendBool9 = false;
    }
    public void reset_sendBool10()
    {
        sendBool10 = false;
    }
    public void reset_sendBool11()
    {
        sendBool11 = false;
    }
    public void reset_sendBool12()
    {
        sendBool12 = false;
    }
    public void reset_sendBool13()
    {
        sendBool13 = false;
    }
    public void reset_sendBool14()
    {
        sendBool14 = false;
    }
    public void reset_sendBool15()
    {
        sendBool15 = false;
    }
    public void reset_sendBool16()
    {
        sendBool16 = false;
    }
    public void reset_sendBool17()
    {
        sendBool17 = false;
    }
    public void reset_sendBool18()
    {
        sendBool18 = false;
    }
    public void reset_sendBool19()
    {
        sendBool19 = false;
    }
    public void reset_sendBool20()
    {
        sendBool20 = false;
    }
    public void reset_sendBool21()
    {
        sendBool21 = false;
    }
    public void reset_sendBool22()
    {
        sendBool22 = false;
    }
    public void reset_sendBool23()
    {
        sendBool23 = false;
    }
    public void reset_sendBool24()
    {
        sendBool24 = false;
    }
    public void reset_sendBool25()
    {
        sendBool25 = false;
    }
    public void reset_sendBool26()
    {
        sendBool26 = false;
    }
    public void reset_sendBool27()
    {
        sendBool27 = false;
    }
    public void reset_sendBool28()
    {
        sendBool28 = false;
    }
    public void reset_sendBool29()
    {
        sendBool29 = false;
    }
    public void reset_sendBool30()
    {
        sendBool30 = false;
    }
    public void reset_sendBool31()
    {
        sendBool31 = false;
    }
    public void reset_sendBool32()
    {
        sendBool32 = false;
    }
    public void reset_sendBool33()
    {
        sendBool33 = false;
    }
    public void reset_sendBool34()
    {
        sendBool34 = false;
    }
    public void reset_sendBool35()
    {
        sendBool35 = false;
    }
    public void reset_sendBool36()
    {
        sendBool36 = false;
    }
    public void reset_sendBool37()
    {
        sendBool37 = false;
    }
    public void reset_sendBool38()
    {
        sendBool38 = false;
    }
    public void reset_sendBool39()
    {
        sendBool39 = false;
    }
    public void reset_sendBool40()
    {
        sendBool40 = false;
    }
    public void reset_sendBool41()
    {
        sendBool41 = false;
    }
    public void reset_sendBool42()
    {
        sendBool42 = false;
    }
    public void reset_sendBool43()
    {
        sendBool43 = false;
    }
    public void reset_sendBool44()
    {
        sendBool44 = false;
    }
    public void reset_sendBool45()
    {
        sendBool45 = false;
    }
    public void reset_sendBool46()
    {
        sendBool46 = false;
    }
    public void reset_sendBool47()
    {
        sendBool47 = false;
    }
    public void reset_sendBool48()
    {
        sendBool48 = false;
    }
    public void reset_sendBool49()
    {
        sendBool49 = false;
    }
    /**
     * The resets for 1001 to 1015 follow the same one-field pattern.
     */
    public void reset_sendBool1001()
    {
        sendBool1001 = false;
    }
    public void reset_sendBool1002()
    {
        sendBool1002 = false;
    }
    public void reset_sendBool1003()
    {
        sendBool1003 = false;
    }
    public void reset_sendBool1004()
    {
        sendBool1004 = false;
    }
    public void reset_sendBool1005()
    {
        sendBool1005 = false;
    }
    public void reset_sendBool1006()
    {
        sendBool1006 = false;
    }
    public void reset_sendBool1007()
    {
        sendBool1007 = false;
    }
    public void reset_sendBool1008()
    {
        sendBool1008 = false;
    }
    public void reset_sendBool1009()
    {
        sendBool1009 = false;
    }
    public void reset_sendBool1010()
    {
        sendBool1010 = false;
    }
    public void reset_sendBool1011()
    {
        sendBool1011 = false;
    }
    public void reset_sendBool1012()
    {
        sendBool1012 = false;
    }
    public void reset_sendBool1013()
    {
        sendBool1013 = false;
    }
    public void reset_sendBool1014()
    {
        sendBool1014 = false;
    }
    public void reset_sendBool1015()
    {
        sendBool1015 = false;
    }

    /**
     * The isGet_ methods return receipt flags without clearing them, so calling one twice gives
     * the same answer until the matching reset_ runs.
     */
    public boolean isGet_accel()
    {
        return get_accel;
    }
    public boolean isGet_ack()
    {
        return get_ack;
    }
    public boolean isGet_attitude()
    {
        return get_attitude;
    }
    public boolean isGet_batteryStatus()
    {
        return get_batteryStatus;
    }
    public boolean isGet_channel()
    {
        return get_channel;
    }
    public boolean isGet_gpi()
    {
        return get_gpi;
    }
    /**
     * Returns only the flag; isDroneConnected is the check that also looks at how old the last
     * heartbeat is.
     */
    public boolean isGet_heartbeat()
    {
        return get_heartbeat;
    }
    public boolean isGet_horiPosi()
    {
        return get_horiPosi;
    }
    public boolean isGet_horiSpeed()
    {
        return get_horiSpeed;
    }
    public boolean isGet_mag()
    {
        return get_mag;
    }
    public boolean isGet_pitchSpeed()
    {
        return get_pitchSpeed;
    }
    public boolean isGet_rollSpeed()
    {
        return get_rollSpeed;
    }
    public boolean isGet_verSpeed()
    {
        return get_verSpeed;
    }
    public boolean isGet_xtPid()
    {
        return get_xtPid;
    }
    public boolean isGet_xtSpeed()
    {
        return get_xtSpeed;
    }
    public boolean isGet_yawSpeed()
    {
        return get_yawSpeed;
    }
    public boolean isGet_zwPitch()
    {
        return get_zwPitch;
    }
    public boolean isGet_zwRoll()
    {
        return get_zwRoll;
    }
    public boolean isGet_zwYaw()
    {
        return get_zwYaw;
    }

    /**
     * These getters return stored values as the handlers left them, rounded or not, and read 0
     * until the first matching reply.
     */
    public float get_mag_calibration_progress()
    {
        return mag_calibration_progress;
    }
    public float get_roll_speed_p_value()
    {
        return roll_speed_p_value;
    }
    public float get_roll_speed_i_value()
    {
        return roll_speed_i_value;
    }
    public float get_roll_speed_d_value()
    {
        return roll_speed_d_value;
    }
    public float get_roll_speed_imax_value()
    {
        return roll_speed_imax_value;
    }
    public float get_roll_speed_filt_value()
    {
        return roll_speed_filt_value;
    }
    public float get_edit_zw_pitch_value()
    {
        return edit_zw_pitch_value;
    }
    public float get_edit_zw_roll_value()
    {
        return edit_zw_roll_value;
    }
    public float get_edit_zw_yaw_value()
    {
        return edit_zw_yaw_value;
    }
    public float get_pitch_speed_p_value()
    {
        return pitch_speed_p_value;
    }
    public float get_pitch_speed_i_value()
    {
        return pitch_speed_i_value;
    }
    public float get_pitch_speed_d_value()
    {
        return pitch_speed_d_value;
    }
    public float get_pitch_speed_imax_value()
    {
        return pitch_speed_imax_value;
    }
    public float get_pitch_speed_filt_value()
    {
        return pitch_speed_filt_value;
    }
    public float get_yaw_speed_p_value()
    {
        return yaw_speed_p_value;
    }
    public float get_yaw_speed_i_value()
    {
        return yaw_speed_i_value;
    }
    public float get_yaw_speed_d_value()
    {
        return yaw_speed_d_value;
    }
    public float get_yaw_speed_imax_value()
    {
        return yaw_speed_imax_value;
    }
    public float get_yaw_speed_filt_value()
    {
        return yaw_speed_filt_value;
    }
    public float get_edit_xt_pid_value()
    {
        return edit_xt_pid_value;
    }
    public float get_edit_ver_speed_value()
    {
        return edit_ver_speed_value;
    }
    public float get_xt_speed_p_value()
    {
        return xt_speed_p_value;
    }
    public float get_xt_speed_i_value()
    {
        return xt_speed_i_value;
    }
    public float get_xt_speed_d_value()
    {
        return xt_speed_d_value;
    }
    public float get_xt_speed_imax_value()
    {
        return xt_speed_imax_value;
    }
    public float get_xt_speed_filt_value()
    {
        return xt_speed_filt_value;
    }
    public float get_hori_speed_p_value()
    {
        return hori_speed_p_value;
    }
    public float get_hori_speed_i_value()
    {
        return hori_speed_i_value;
    }
    public float get_hori_speed_d_value()
    {
        return hori_speed_d_value;
    }
    public float get_hori_speed_imax_value()
    {
        return hori_speed_imax_value;
    }
    public float get_hori_speed_filt_value()
    {
        return hori_speed_filt_value;
    }
    public float get_hori_speed_filtd_value()
    {
        return hori_speed_filtd_value;
    }
    public float get_edit_hori_posi_value()
    {
        return edit_hori_posi_value;
    }
    /**
     * get_roll, get_pitch and get_yaw return roll, pitch and yaw in degrees; the *_current
     * quaternion angles have no getter here.
     */
    public float get_roll()
    {
        return roll;
    }
    public float get_pitch()
    {
        return pitch;
    }
    /**
     * Returns 0 whenever the last vision-position yaw fell outside ±360 degrees.
     */
    public float get_yaw()
    {
        return yaw;
    }
    public float get_accel_value()
    {
        return accel_value;
    }
    /**
     * Returns the masked bit, 128 or 0, not 1 or 0.
     */
    public int get_armed()
    {
        return armed;
    }
    /**
     * Puts the value back to its starting 0.
     */
    public void resetPurchaseTimeType() {
        this.purchaseTimeType = 0;
    }
    /**
     * Stores any int without checking it.
     */
    public void setPurchaseTimeType(int purchaseTimeType) {
        this.purchaseTimeType = purchaseTimeType;
    }
    public int getPurchaseTimeType() {
        return purchaseTimeType;
    }
}
