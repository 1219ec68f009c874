/*
 * Obtains the device position and hands each fix both to LocalDataManager, which stores it, and to
 * an optional ReturnLocation callback. getLocal acts only when fine and coarse location
 * permissions are both granted; it first tries a last known location and otherwise registers one
 * listener with the network and GPS providers. Set the callback before getLocal so the first fix
 * is delivered, and call stop to unregister the listener.
 */
package gov.valletro.edulive.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class LocationUtils{
    private LocationManager manager;
    private ReturnLocation mReturn;
    /**
     * Shared by both provider registrations, so fixes from network and GPS arrive here in whatever
     * order they come, each overwriting the stored location.
     */
    private LocationListener mListener=new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            String msg="onLocationChanged获取："+"緯度："+
                    location.getLatitude()+"經度："+location.getLongitude();

            LocalDataManager.getInstance().setLocation(location);
            String Data="getLocal: "+msg;
            if(mReturn!=null){

                mReturn.onRreturn(location);

            }
        }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        public  void getLocal(Context context, LocationManager manager){
            // Without both permissions the method returns silently and the callback never fires.
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    ==PackageManager.PERMISSION_GRANTED){
                        // Kept so stop can later remove the listener from the same manager.
                        this.manager=manager;


                Location location = manager.getLastKnownLocation("");

                if(location!=null){

                        String msg="緯度："+
                                location.getLatitude()+"經度："+location.getLongitude();

                      LocalDataManager.getInstance().setLocation(location);
                        String Data="getLocal: "+msg;
                        if(mReturn!=null){

                            mReturn.onRreturn(location);

                        }

                }else {

                        // Updates come at most every 1000 ms and after at least 1 m of movement
                        // per provider; requesting without a Looper argument needs a calling
                        // thread with a Looper, such as the main thread.
                        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, mListener);
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,1,mListener);


                }

            }

        }

        public  void stop(){
        if(manager!=null&&mListener!=null){
            manager.removeUpdates(mListener);
        }
        // Both references are cleared after unregistering, so a later stop skips the removal.
        manager=null;
        mListener=null;
        }
        public interface ReturnLocation{
            void onRreturn(Location location);

        }
        public void setReturnLocation(ReturnLocation returnLocation){
            mReturn=returnLocation;
        }



    /**
     * Reports only whether the GPS provider is enabled; network-based location is not considered.
     */
    public static boolean getGpsStatus(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 是否为GPS位置控制器
        boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return providerEnabled;
    }

    public static void goToOpenGps(Context context) {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(locationIntent);
    }
    }
