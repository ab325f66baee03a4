/*
 * Talks to the connector API for login, session restore and host lookup, and keeps the local
 * default host record in Realm. Each network call runs on a fresh background thread and reports
 * back on the main thread to the LoginAuthView passed in, so the view callbacks can update the UI
 * directly. Login and session restore share one success path: store the response version under
 * "SESSION_PREF", hand the user to UserManager.login with the endpoint and map, then notify the
 * view.
 */
package cl.bribetor.aim_manager.activities.login.presenter;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.activities.login.LoginAuthView;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.DataVersionManager;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public class LoginAuthPresenter {
  private Context context;
  /**
   * Holds the login and session subscriptions so they can be disposed as a group.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private final String TAG = getClass().getSimpleName();

  public LoginAuthPresenter(Context context) {
    this.context = context;
  }

  /**
   *  User Login for API v2.0
   */

  public void postLoginV2(LoginAuthView view, String endpoint, long mapId, String mapName, String jsonObj) {
    Log.d(TAG, "postLoginV2");
    // The endpoint chooses which server API.getConnectorApi talks to; jsonObj is sent as-is as the
    // login body, so its shape is the caller's responsibility.
    Disposable subscription = API.getConnectorApi(endpoint)
        .loginV2(jsonObj)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              // The version is stored before UserManager.login and before the view callback, so
              // any code the view runs on success already sees the new version.
              DataVersionManager.setDataVersion(context, "SESSION_PREF", response.getVersion());
              User user = response.getData();
              UserManager.login(context, endpoint, mapId, mapName, user);
              view.onGetLoginV2Success(user);
            },
            view::onGetLoginV2Error
        );
    disposables.add(subscription);
  }

  public void checkEndpoint(String endpoint) {

    // Runs synchronously on the calling thread with the default Realm; the instance is closed in
    // both branches after the commit.
    Realm realm = Realm.getDefaultInstance();

    // Id -1 marks the single default host row; updating it in place keeps one such row no matter
    // how many endpoints the user enters.
    Host defaultHost = realm.where(Host.class).equalTo("id", -1).findFirst();

    if (defaultHost != null) {
      realm.beginTransaction();
      defaultHost.setEndpoint(endpoint);
      realm.commitTransaction();
      realm.close();
    } else {

      // No default host yet, so one is created under the reserved id -1 with fixed name, locale
      // and logo plus the given endpoint.
      Host host = new Host();
      //default values
      host.setId(-1);
      host.setName("development");
      host.setLocale("es_CL");
      host.setLogo("http://via.placeholder.com/320x76?text=development");
      host.setEndpoint(endpoint);

      realm.beginTransaction();
      // copyToRealmOrUpdate writes by primary key, so a row with id -1 created in the meantime is
      // overwritten rather than duplicated.
      realm.copyToRealmOrUpdate(host);
      realm.commitTransaction();
      realm.close();

    }

  }

  public void checkEndpointV2(LoginAuthView view, String endpoint) {
    Log.d(TAG, "checkEndpointV2: endpoint:" + endpoint);
    API.getConnectorApi(endpoint)
        .hostV2()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            locale -> {
              // This lambda runs on the main thread, so it opens its own Realm instance there; the
              // host returned by the server is saved before the view is told.
              Realm realm = Realm.getDefaultInstance();
              realm.beginTransaction();
              realm.copyToRealmOrUpdate(locale);
              realm.commitTransaction();
              realm.close();

              view.onGetHostV2Success(locale);
            },
            view::onGetHostV2Error
        );
  }



  /**
   * Same flow as postLoginV2, but restores a session from sessionId instead of posting
   * credentials; success and error go to the session callbacks on the view.
   */
  public void getSessionV2(LoginAuthView view, String endpoint, long mapId, String mapName, String sessionId) {
    Log.d(TAG, "getSessionV2");
    Disposable subscription = API.getConnectorApi(endpoint)
        .sessionV2(sessionId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              DataVersionManager.setDataVersion(context, "SESSION_PREF", response.getVersion());
              User user = response.getData();
              UserManager.login(context, endpoint, mapId, mapName, user);
              view.onGetSessionV2Success(user);
            },
            view::onGetSessionV2Error
        );
    disposables.add(subscription);
  }


}
