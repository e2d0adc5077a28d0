/*
 * Keeps the app's user fields and a set of ad-related string settings in one private
 * SharedPreferences file. The constructor opens that file and creates a single editor, which every
 * setter then reuses: each one puts a string under a fixed key and commits it at once. Getters
 * read straight from the same preferences object and fall back to a per-key default when the key
 * is missing. That default is "no" for most ad keys and an empty string for the token, the name
 * and ADOPEN. The generic getString and setString pair works with any key.
 */
package com.landarix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Classe permettant la gestion du stockage local de l'application
 */
public class FirebaseAdPrefs
{

    /**
     * Name of the preferences file; every instance opens this same file, so a value written
     * through one instance is seen by all others.
     */
    public static final String PREFS_NAME = "matin";

    public static final String TOKEN = "token";

    public static final String USER_ID = "user_id";

    public static final String USER_NAME = "user_name";

    /**
     * The keys from here down hold ad-related strings; their getters return "no" when nothing has
     * been stored, except the ADOPEN getter, which returns an empty string.
     */
    public static final String NATIFDASH1 = "natifdash1";

    public static final String NATIFDASH2 = "natifdash2";

    public static final String NATIFHISTORY1 = "natifhistory1";

    public static final String NATIFHISTORY2 = "natifhistory2";

    public static final String NATIFADKAR = "natifadkar_id";

    public static final String NATIFGENERALSETT = "natifgeneralSetting_id";

    public static final String NATIFMETHODCALCULSETT = "natifmethodcalculsett_id";

    public static final String NATIFMEUZZINSETT = "natifmeuzzinsett_id";

    public static final String NATIFADKARSETT = "natifadkarsett_id";

    public static final String NATIFSYAMSETT = "natifsyamsett_id";

    public static final String NATIFOTHERSETT = "natifothersett_id";

    public static final String NATIFQURAN = "natifquran_id";

    public static final String BANNERQURANSETT = "bannerquransett_id";

    public static final String BANNERSOUARLISTENQURAN = "bannersouarlistenquran_id";

    public static final String INTERTHISNMUSLIMACT = "interhisnmuslimactivity_id";

    public static final String INTERTLOCATIONPLACEACT = "interlocationplaceactivity_id";

    public static final String INTERTQIBLAACT = "interqiblaactivity_id";

    public static final String INTERTQURANPLAYERACT = "interquranplayer_id";

    public static final String INTERTQURANREADACT = "interquranreadactivity_id";

    public static final String INTERTTASBIHACT = "intertasbihactivity_id";

    public static final String ADOPEN = "adopen_admob";

    public static final String NATIFEXIT = "natifexit";

    public static final String NATIFQURANREADER = "natifquranreader";


    /**
     * Mode used when opening the file, which keeps it readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Created once in the constructor and shared by all setters; an edit reaches storage only when
     * the setter calls commit on it.
     */
    SharedPreferences.Editor editor;

    /**
     * Read by every getter; committed edits are visible through it right away.
     */
    SharedPreferences pref;

    Context _context;

    /**
     * Constructeur par défaut
     *
     * @param context Contexte d'appel de la classe
     */
    public FirebaseAdPrefs(Context context)
    {
        _context = context;
        // Android hands back the same cached SharedPreferences object for a given file name within
        // one process, so several instances of this class share it.
        pref = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Built only after pref is assigned, because the editor is obtained from it.
        editor = pref.edit();
    }

    /**
     * Returns the stored text when the key exists and an empty string when it does not, so a
     * missing key never comes back as null; for example, before anything is saved,
     * getString(TOKEN) gives "".
     */
    public String getString( final String key )
    {
        if( pref.contains( key ) )
        {
            return pref.getString( key, null );
        }
        else
        {
            return "";
        }
    }

    /**
     * Stores any string under any key through the shared editor; a null value removes the key, as
     * putString with null does in SharedPreferences.
     */
    public void setString( final String key, final String value )
    {
        editor.putString( key, value );
        // commit writes to disk on the calling thread before returning, so the value is stored
        // once this method ends; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Définit le token de l'utilisateur
     *
     * @param val
     */
    public void setToken(String val)
    {
        editor.putString( TOKEN, val );
        editor.commit();
    }

    /**
     * Renvoie le token de l'utilisateur courant
     *
     * @return {String}
     */
    public String getToken()
    {
        // Unlike getString, there is no contains check; the empty-string default covers a missing
        // token.
        return pref.getString( TOKEN, "" );
    }


    public void setName( String val )
    {
        editor.putString( USER_NAME, val );
        editor.commit();
    }

    public String getName()
    {
        // Same empty-string default as getToken, so an unset name reads as "".
        return pref.getString( USER_NAME, "" );
    }

    public void setnatifdash1( String val )
    {
        editor.putString( NATIFDASH1, val );
        editor.commit();
    }

    public String getnatifdash1()
    {
        // A missing entry reads as "no"; e.g. on a fresh install this returns "no" until
        // setnatifdash1 stores a value.
        return pref.getString( NATIFDASH1, "no" );
    }

    public void setnatifdash2( String val )
    {
        editor.putString( NATIFDASH2, val );
        editor.commit();
    }

    public String getnatifdash2()
    {
        return pref.getString( NATIFDASH2, "no" );
    }

    public void setnatifhistory1( String val )
    {
        editor.putString( NATIFHISTORY1, val );
        editor.commit();
    }

    public String getnatifhistory1()
    {
        return pref.getString( NATIFHISTORY1, "no" );
    }

    public void setnatifhistory2( String val )
    {
        editor.putString( NATIFHISTORY2, val );
        editor.commit();
    }

    public String getnatifhistory2()
    {
        return pref.getString( NATIFHISTORY2, "no" );
    }

    public void setnatifadkar( String val )
    {
        editor.putString( NATIFADKAR, val );
        editor.commit();
    }

    public String getnatifadkar()
    {
        // Same pattern as the dash and history keys: committed on set, "no" when absent.
        return pref.getString( NATIFADKAR, "no" );
    }

    public void setNatifgeneralsett( String val )
    {
        editor.putString( NATIFGENERALSETT, val );
        editor.commit();
    }

    public String getNatifgeneralsett()
    {
        return pref.getString( NATIFGENERALSETT, "no" );
    }

    public void setNatifmethodcalculsett( String val )
    {
        editor.putString( NATIFMETHODCALCULSETT, val );
        editor.commit();
    }

    public String getNatifmethodcalculsett()
    {
        return pref.getString( NATIFMETHODCALCULSETT, "no" );
    }

    public void setNatifmeuzzinsett( String val )
    {
        editor.putString( NATIFMEUZZINSETT, val );
        editor.commit();
    }

    public String getNatifmeuzzinsett()
    {
        return pref.getString( NATIFMEUZZINSETT, "no" );
    }

    public void setNatifadkarsett( String val )
    {
        editor.putString( NATIFADKARSETT, val );
        editor.commit();
    }

    public String getNatifadkarsett()
    {
        return pref.getString( NATIFADKARSETT, "no" );
    }

    public void setNatifsyamsett( String val )
    {
        editor.putString( NATIFSYAMSETT, val );
        editor.commit();
    }

    public String getNatifsyamsett()
    {
        return pref.getString( NATIFSYAMSETT, "no" );
    }

    public void setNatifothersett( String val )
    {
        editor.putString( NATIFOTHERSETT, val );
        editor.commit();
    }

    public String getNatifothersett()
    {
        return pref.getString( NATIFOTHERSETT, "no" );
    }

    public void setNatifquran( String val )
    {
        editor.putString( NATIFQURAN, val );
        editor.commit();
    }

    public String getNatifquran()
    {
        return pref.getString( NATIFQURAN, "no" );
    }

    public void setBannerquransett( String val )
    {
        editor.putString( BANNERQURANSETT, val );
        editor.commit();
    }

    public String getBannerquransett()
    {
        // The BANNER keys use the same "no" default as the NATIF keys.
        return pref.getString( BANNERQURANSETT, "no" );
    }

    public void setBannersouarlistenquran( String val )
    {
        editor.putString( BANNERSOUARLISTENQURAN, val );
        editor.commit();
    }

    public String getBannersouarlistenquran()
    {
        return pref.getString( BANNERSOUARLISTENQURAN, "no" );
    }

    public void setInterthisnmuslimact( String val )
    {
        editor.putString( INTERTHISNMUSLIMACT, val );
        editor.commit();
    }

    public String getInterthisnmuslimact()
    {
        // The INTERT keys follow the same put-and-commit setter and "no"-default getter pattern.
        return pref.getString( INTERTHISNMUSLIMACT, "no" );
    }

    public void setIntertlocationplaceact( String val )
    {
        editor.putString( INTERTLOCATIONPLACEACT, val );
        editor.commit();
    }

    public String getIntertlocationplaceact()
    {
        return pref.getString( INTERTLOCATIONPLACEACT, "no" );
    }

    public void setIntertqiblaact( String val )
    {
        editor.putString( INTERTQIBLAACT, val );
        editor.commit();
    }

    public String getIntertqiblaact()
    {
        return pref.getString( INTERTQIBLAACT, "no" );
    }

    public void setIntertquranplayeract( String val )
    {
        editor.putString( INTERTQURANPLAYERACT, val );
        editor.commit();
    }

    public String getIntertquranplayeract()
    {
        return pref.getString( INTERTQURANPLAYERACT, "no" );
    }

    public void setIntertquranreadact( String val )
    {
        editor.putString( INTERTQURANREADACT, val );
        editor.commit();
    }

    public String getIntertquranreadact()
    {
        return pref.getString( INTERTQURANREADACT, "no" );
    }

    public void setInterttasbihact( String val )
    {
        editor.putString( INTERTTASBIHACT, val );
        editor.commit();
    }

    public String getInterttasbihact()
    {
        return pref.getString( INTERTTASBIHACT, "no" );
    }

    public void setAdOpen( String val )
    {
        editor.putString( ADOPEN, val );
        editor.commit();
    }

    public String getAdOpen()
    {
        // Differs from its neighbours: an unset ADOPEN reads as an empty string, not "no", so a
        // check against "no" does not match an unset value.
        return pref.getString( ADOPEN, "" );
    }

    public void setNatifexit( String val )
    {
        editor.putString( NATIFEXIT, val );
        editor.commit();
    }

    public String getNatifexit()
    {
        return pref.getString( NATIFEXIT, "no" );
    }

    public void setNatifquranreader( String val )
    {
        editor.putString( NATIFQURANREADER, val );
        editor.commit();
    }

    public String getNatifquranreader()
    {
        // Like most getters above, returns "no" until a value is committed under NATIFQURANREADER.
        return pref.getString( NATIFQURANREADER, "no" );
    }
}
