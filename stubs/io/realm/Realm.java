// Stand-in for the Realm library, written for this project: a small in-memory store persisted to
// a file with Java serialization. Not the real io.realm library. Queries return the stored
// objects themselves; commitTransaction writes the whole store to its file. There is no rollback:
// a failed transaction is simply not committed. As in Realm, each getDefaultInstance() is matched
// by a close(); the last close releases the instance, and the next one is read from the file.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static Realm defaultInstance;

    private final RealmConfiguration configuration;
    final List<Object> objects = new ArrayList<Object>();
    private final Map<List<Object>, Integer> positions = new HashMap<List<Object>, Integer>();
    private int references;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
        defaultInstance = null;
    }

    /**
     * The same shared instance is returned on every thread, whereas Realm gives each thread its
     * own instance.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration first");
        }
        if (defaultInstance == null) {
            Realm realm = new Realm(defaultConfiguration);
            if (realm.file().exists()) {
                realm.load();
            } else if (defaultConfiguration.initialData != null) {
                realm.executeTransaction(defaultConfiguration.initialData);
            }
            defaultInstance = realm;
        }
        defaultInstance.references++;
        return defaultInstance;
    }

    public void close() {
        synchronized (Realm.class) {
            if (references > 0 && --references == 0 && defaultInstance == this) {
                defaultInstance = null;
            }
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * Realm takes a write lock here and throws if managed objects change outside a transaction;
     * this stub checks neither.
     */
    public void beginTransaction() {
        // Nothing to do: changes are made on the stored objects directly and written on commit.
    }

    public void commitTransaction() {
        save();
    }

    /**
     * Stores and returns the argument itself rather than a managed copy as Realm does, so later
     * changes to it are seen by queries even without a transaction.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        store(object);
        return object;
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        try {
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                copyToRealmOrUpdate(fromJson(clazz, array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON for " + clazz.getName(), e);
        }
    }

    private static <E> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String name = field.getName();
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0
                            || !json.has(name) || json.isNull(name)) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Only String and int or Integer fields are filled; fields of other types keep
                    // their defaults, though Realm reads every type it supports from JSON.
                    if (field.getType() == String.class) {
                        field.set(object, json.getString(name));
                    } else if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(object, json.getInt(name));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private void store(Object object) {
        List<Object> key = Arrays.<Object>asList(object.getClass(), primaryKey(object));
        Integer position = positions.get(key);
        if (position != null) {
            objects.set(position, object);
        } else {
            positions.put(key, objects.size());
            objects.add(object);
        }
    }

    private static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    try {
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }

    private File file() {
        return new File(configuration.context.getFilesDir(), configuration.name);
    }

    private void load() {
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file())))) {
            for (Object object : (List<?>) in.readObject()) {
                store(object);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file(), e);
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file())))) {
            out.writeObject(new ArrayList<Object>(objects));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file(), e);
        }
    }
}
