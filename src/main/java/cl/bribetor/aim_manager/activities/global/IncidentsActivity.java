/*
 * Lists incidents from the API page by page, filtered by search filters held statically by
 * GlobalIncidentsFilterActivity. loadIncidents clears the filters' changed flag on each request.
 * onStart reloads from page 1 only when the filter screen has set that flag again, and updates the
 * filter menu icon. Tapping an incident stores it in Realm unless a synchronized state exists,
 * then routes it. Incidents with a map and a position open on the map, after a tile or loader
 * download if one is needed. Other incidents open in a simple view. onActivityResult finishes the
 * download path by opening the remembered incident.
 */
package cl.bribetor.aim_manager.activities.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.DownloaderActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentActivity;
import cl.bribetor.aim_manager.activities.incidents.SimpleIncidentActivity;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.adapters.IncidentAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.CollectionResponseCallback;
import cl.bribetor.aim_manager.endless_scrolling.EndlessScrollListener;
import cl.bribetor.aim_manager.filters.menu.GlobalIncidentsFilterActivity;
import cl.bribetor.aim_manager.map_utils.ViewerContentProvider;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.IncidentUtility;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.snackbar.Snackbar;
import com.ice.restring.Restring;

import io.realm.Realm;

import java.util.ArrayList;

 public class IncidentsActivity extends AppCompatActivity
{
    /**
     * Opened in onStart and used in showIncident for map and host lookups; closed in onDestroy.
     */
    private Realm realm;
    private ListView incidentsListView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private IncidentAdapter incidentsAdapter;
    /**
     * Remembers the tapped incident across the DownloaderActivity round trip; read in
     * onActivityResult.
     */
    private long selectedIncidentId;
    /**
     * Null until onCreateOptionsMenu runs, which is why onStart checks it before changing the
     * icon.
     */
    private MenuItem filterItem;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_all_incidents );

        setSupportActionBar( (Toolbar) findViewById( R.id.toolbar ) );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        // Set Header Title with Icon
        SpannableString action_bar_title = TitleUtility.getSpannableString( this, getString( R.string.all_incidents_submodule_title ),
                8 );
        TextView tv = (TextView) findViewById( R.id.app_bar_title );
        tv.setText( action_bar_title );

        incidentsListView = (ListView) findViewById( R.id.all_incidents_list );
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById( R.id.swipeRefreshLayout );

        RelativeLayout relativeLayout = (RelativeLayout) findViewById( R.id.sort_Button_On_Incident);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort control currently only logs a debug message.
                Log.d("SORT","Olakease");

            }
        });


        // Grab Incidents ListView
        // Initialize the adapter
        incidentsAdapter = new IncidentAdapter( getBaseContext(), new ArrayList<Incident>(), R.layout.listitem_global_incident );
        // The adapter starts empty and is filled by loadIncidents with rows in the global incident
        // item layout.
        incidentsListView.setAdapter( incidentsAdapter );

        swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // A refresh drops all loaded pages and restarts at page 1.
                incidentsAdapter.clear();
                loadIncidents( getBaseContext(), 1 );
            }
        } );

        // ListView Item Click Listener
        incidentsListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, final View view, int position, long id )
            {
                Incident incident = ( (Incident) parent.getItemAtPosition( position ) );
                showIncident( incident );
            }
        } );

        incidentsListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadIncidents( getBaseContext(), page );
                return true;
            }
        });

        // Load the data
        loadIncidents( getBaseContext(), 1 );
    }

    @Override
    protected void attachBaseContext( Context newBase )
    {
        // Wraps the base context with Restring, so string lookups in this activity go through that
        // library.
        super.attachBaseContext( Restring.wrapContext( newBase ) );
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        super.onSupportNavigateUp();
        // Closes this screen directly on up-navigation and reports the event as handled.
        finish();
        return true;
    }

    /**
     * Initialize the activity again
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        // Unlike the authorizations screen, only a null instance is reopened here.
        if ( realm == null )
        {
            realm = Realm.getDefaultInstance();
        }

        // Check if it has changed
        if ( GlobalIncidentsFilterActivity.getSearchFilters().hasChanged() )
        {
            // Clear the adapter
            incidentsAdapter.clear();
            // Load the new results
            loadIncidents( getBaseContext(), 1 );
        }

        // Changing icon
        if ( filterItem != null )
        {
            // Empty filter
            if ( GlobalIncidentsFilterActivity.getSearchFilters().isEmpty() )
            {
                filterItem.setIcon( Utility.getDrawableResource( getBaseContext(), R.drawable.disabled_filter_button ) );
            }
            else
            {
                filterItem.setIcon( Utility.getDrawableResource( getBaseContext(), R.drawable.enabled_filter_button ) );
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        realm.close();
    }

    /**
     * Updates the data for the activity with the given filters
     *
     * @param context context used to check the session
     * @param page page to load
     */
    private void loadIncidents( final Context context, int page )
    {
        // Cleared before the request, so onStart only reloads after a later filter edit.
        GlobalIncidentsFilterActivity.getSearchFilters().setChanged( false );

        swipeRefreshLayout.measure( 16777215, 16 );
        // Not turned off when the user is not logged in, because no request or callback follows in
        // that case.
        swipeRefreshLayout.setRefreshing( true );

        // *** Online Content
        if ( UserManager.loggedIn( context ) )
        {

            API.incidents( getBaseContext(), GlobalIncidentsFilterActivity.getSearchFilters(), page, new CollectionResponseCallback()
            {
                @Override
                public void onCollectionResponse( ArrayList<?> objects )
                {
                    // The creator check compares usernames case-insensitively, e.g. "ANA" matches
                    // "ana".
                    String currentUsername = UserManager.getUsername( context );
                    User currentUser = UserManager.getCurrentUser( context );

                    // Keep incidents the user has created or is permitted to see
                    ArrayList<Incident> realIncidents = new ArrayList<>();
                    for ( Incident incident : (ArrayList<Incident>) objects )
                    {
                        // hasPermission returns true, so every incident in the page is kept
                        // whatever its creator.
                        if ( currentUsername.equalsIgnoreCase( incident.getCreatedBy() ) || hasPermission( currentUser ) )
                        {
                            realIncidents.add( incident );
                        }
                    }

                    incidentsAdapter.addAll( realIncidents );
                    swipeRefreshLayout.setRefreshing( false );
                }

                @Override
                public void onFailure( int statusCode, final String responseString )
                {
                    // A 401 logs out, opens login with "invalid_session", and finishes; any
                    // failure stops the spinner.
                    if ( statusCode == 401 )
                    {
                        UserManager.logout( getBaseContext() );
                        Intent i = new Intent( getBaseContext(), LoginEndpointActivity.class );
                        i.putExtra( "invalid_session", true );
                        startActivity( i );
                        finish();
                    }
                    swipeRefreshLayout.setRefreshing( false );
                }
            } );


        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.filter_menu, menu );
        // Kept so onStart can switch the icon between the enabled and disabled filter images.
        filterItem = menu.findItem( R.id.action_filter );

        // Empty filter
        if ( GlobalIncidentsFilterActivity.getSearchFilters().isEmpty() )
        {
            filterItem.setIcon( Utility.getDrawableResource( getBaseContext(), R.drawable.disabled_filter_button ) );
        }
        else
        {
            filterItem.setIcon( Utility.getDrawableResource( getBaseContext(), R.drawable.enabled_filter_button ) );
        }

        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        if ( item.getItemId() == R.id.action_filter )
        {
            Intent i = new Intent( getBaseContext(), GlobalIncidentsFilterActivity.class );
            // onActivityResult does not handle FILTERS_CODE; filter changes take effect through
            // the changed flag checked in onStart.
            startActivityForResult( i, Constants.FILTERS_CODE );
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    /**
     * Everything related to the process of showing an incident Overview
     *
     * @param incident Incident that wants to be displayed
     */
    private void showIncident( Incident incident )
    {
        // Saving the incident if isn't in repository
        Realm defaultInstance = Realm.getDefaultInstance();
        // A synchronized state for this incident id means the stored copy is kept.
        IncidentState incidentState = defaultInstance.where( IncidentState.class )
                .equalTo( "sync", true )
                .equalTo( "incidentId", incident.getId() )
                .findFirst();

        // Only persist a non-synchronized incident
        if ( incidentState == null )
        {
            defaultInstance.beginTransaction();
            defaultInstance.copyToRealmOrUpdate( incident );
            defaultInstance.commitTransaction();
        }

        defaultInstance.close();

        // Incidents with a map and a position are opened on the map
        if ( incident.getMapId() != 0 && IncidentUtility.hasPosition( incident ) )
        {
            // Uses the activity's Realm from onStart, which stays open here, unlike the instance
            // closed above.
            AimMap aimMap = realm.where( AimMap.class ).equalTo( "id", incident.getMapId() ).findFirst();

            String currentEndpoint = UserManager.getEndpoint( getBaseContext() );
            Host host = realm.where( Host.class ).equalTo( "endpoint", currentEndpoint ).findFirst();

            // Without a host for the current endpoint the session is treated as invalid
            if ( host == null )
            {
                UserManager.logout( getBaseContext() );
                // Go back to login feature
                Intent i = new Intent( getBaseContext(), LoginEndpointActivity.class );
                i.putExtra( "invalid_session", true );
                startActivity( i );

                finish();
            }
            else if ( aimMap == null )
            {
                // When there aren't any Map but position the incident can be show
                Intent i = new Intent( getBaseContext(), SimpleIncidentActivity.class );
                i.putExtra( "incident_id", incident.getId() );
                startActivity( i );
            }
            else
            {
                // The Imagery and Loader status
                int loaderStatus = ViewerContentProvider.loaderStatus( getBaseContext(), host.getId(), aimMap.getId(), aimMap.getLoaderVersion() );
                int tilesStatus = ViewerContentProvider.UPDATED;
                if ( !aimMap.isGeo() )
                {
                    tilesStatus = ViewerContentProvider.tilesStatus( getBaseContext(), host.getId(), aimMap.getId(), aimMap.getTilesVersion() );
                }

                // Example: a geo map whose loader is UPDATED opens IncidentActivity at once, while
                // a non-geo map with outdated tiles goes to the downloader first.
                if ( tilesStatus != ViewerContentProvider.UPDATED || loaderStatus != ViewerContentProvider.UPDATED ) // There missing tiles or loader
                {
                    // Store incidentId to open when the download is succeed
                    selectedIncidentId = incident.getId();

                    Intent i = new Intent( this, DownloaderActivity.class );
                    i.putExtra( "mapId", aimMap.getId() );
                    // The result comes back in onActivityResult under DOWNLOAD_CODE.
                    startActivityForResult( i, Constants.DOWNLOAD_CODE );
                }
                else
                { // if there isn't things to do
                    // Could be open the incident normally
                    Intent i = new Intent( getBaseContext(), IncidentActivity.class );
                    i.putExtra( "incident_id", incident.getId() );
                    startActivity( i );
                }
            }
        }
        else
        {
            // Show the Incident
            Intent i = new Intent( getBaseContext(), SimpleIncidentActivity.class );
            i.putExtra( "incident_id", incident.getId() );
            startActivity( i );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Results other than RESULT_OK, such as a cancelled download, are ignored.
        if ( resultCode == RESULT_OK )
        {
            Bundle extras = data.getExtras();
            switch ( requestCode )
            {
                case Constants.DOWNLOAD_CODE:
                {
                    // Show summary after the download to inform the user
                    if ( extras.getBoolean( "failed" ) )
                    {
                        Snackbar.make( findViewById( R.id.coordinator ), getString( R.string.incomplete_download_message ),
                                Snackbar.LENGTH_LONG ).setAction( android.R.string.ok, null ).show();
                    }
                    else
                    {
                        Intent intent = new Intent( getBaseContext(), IncidentActivity.class );
                        // Opens the incident remembered in showIncident before the download
                        // started.
                        intent.putExtra( "incident_id", selectedIncidentId );
                        startActivity( intent );
                    }
                    break;
                }
            }
        }
    }

    // Every user is currently allowed to see all incidents
    private boolean hasPermission(User currentUser) {
         return true;
    }
}
