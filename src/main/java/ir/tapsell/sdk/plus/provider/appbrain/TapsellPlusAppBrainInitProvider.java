/*
 * Wraps AppBrain's init content provider so it can be declared under this class. The constructor
 * loads com.appbrain.AppBrainInitProvider by reflection, and if that fails it substitutes a
 * private provider that reports no data. Almost every ContentProvider method forwards straight to
 * that delegate, with results and exceptions passing through unchanged. attachInfo gives the
 * delegate its context before the wrapper's own attach runs, and onCreate depends on that order to
 * avoid creating the delegate twice. Overloads that exist only on newer Android releases forward
 * only when SDK_INT is high enough; otherwise they use the base ContentProvider or return null.
 */
package ir.tapsell.sdk.plus.provider.appbrain;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ir.tapsell.sdk.plus.base.helper.TapsellLogger;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class TapsellPlusAppBrainInitProvider extends ContentProvider {
    /**
     * Non-null once the constructor returns, because the finally block installs the no-op provider
     * whenever loading failed; every forwarding method relies on this.
     */
    private ContentProvider delegate = null;

    // Delegates to AppBrain's own init provider; falls back to a no-op provider when it cannot be created.
    public TapsellPlusAppBrainInitProvider() {
        try {
            // newInstance needs an accessible no-argument constructor. The three caught failures
            // leave delegate null, but an unchecked exception from that constructor, or a class
            // that is not a ContentProvider, still propagates after the finally block runs.
            this.delegate = (ContentProvider) Class.forName("com.appbrain.AppBrainInitProvider").newInstance();
        } catch (ClassNotFoundException exception) {
            // A missing class is logged without a stack trace, since this is the expected outcome
            // when the AppBrain library is not packaged.
            TapsellLogger.error("TapsellPlusAppBrainInitProvider", "Init provider not found ");
        } catch (IllegalAccessException exception) {
            TapsellLogger.error("TapsellPlusAppBrainInitProvider", "could not instantiate appbrain init provider");
            exception.printStackTrace();
        } catch (InstantiationException exception) {
            TapsellLogger.error("TapsellPlusAppBrainInitProvider", "could not instantiate appbrain init provider");
            exception.printStackTrace();
        } finally {
            if (this.delegate == null) {
                this.delegate = new NoOpContentProvider();
            }
        }
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        return this.delegate.applyBatch(operations);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The wrapper and the delegate both receive the same context and provider info. The
        // delegate then sees the same setup it would get if it were declared directly: its own
        // attach creates it once, with its context, before the wrapper's attach calls onCreate.
        this.delegate.attachInfo(context, info);
        super.attachInfo(context, info);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        return this.delegate.bulkInsert(uri, values);
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        return this.delegate.call(method, arg, extras);
    }

    @Override
    @Nullable
    public Uri canonicalize(@NonNull Uri uri) {
        // canonicalize exists on the platform only from KitKat; on older releases the delegate is
        // not touched and the base result is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return this.delegate.canonicalize(uri);
        }
        return super.canonicalize(uri);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return this.delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // dump is forwarded only from JELLY_BEAN_MR2; on earlier releases the base implementation
        // writes the output instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.delegate.dump(fd, writer, args);
        } else {
            super.dump(fd, writer, args);
        }
    }

    @Override
    @Nullable
    public String[] getStreamTypes(@NonNull Uri uri, @NonNull String mimeTypeFilter) {
        return this.delegate.getStreamTypes(uri, mimeTypeFilter);
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return this.delegate.getType(uri);
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return this.delegate.insert(uri, values);
    }

    @Override
    protected boolean isTemporary() {
        // Not forwarded: this reports the wrapper's own setting, not the delegate's.
        return super.isTemporary();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        this.delegate.onConfigurationChanged(configuration);
    }

    /**
     * The check works because of attachInfo's ordering. If the no-op fallback has been attached,
     * it already has a context, so this returns true even though the fallback's onCreate returns
     * false. It returns false only when the delegate has no context and its own onCreate returns
     * false.
     */
    @Override
    public boolean onCreate() {
        // An attached delegate was already created by its own attachInfo.
        return this.delegate.getContext() != null || this.delegate.onCreate();
    }

    @Override
    public void onLowMemory() {
        // Memory and configuration callbacks reach only the delegate; the wrapper's base handling
        // is skipped.
        this.delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        this.delegate.onTrimMemory(level);
    }

    @Override
    @Nullable
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        return this.delegate.openAssetFile(uri, mode);
    }

    @Override
    @Nullable
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode, @Nullable CancellationSignal signal) throws FileNotFoundException {
        // The CancellationSignal overload is forwarded only from KitKat; below that the base
        // implementation handles the call without the delegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return this.delegate.openAssetFile(uri, mode, signal);
        }
        return super.openAssetFile(uri, mode, signal);
    }

    @Override
    @Nullable
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        return this.delegate.openFile(uri, mode);
    }

    @Override
    @Nullable
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode, @Nullable CancellationSignal signal) throws FileNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return this.delegate.openFile(uri, mode, signal);
        }
        return super.openFile(uri, mode, signal);
    }

    @Override
    @NonNull
    public <T> ParcelFileDescriptor openPipeHelper(@NonNull Uri uri, @NonNull String mimeType, @Nullable Bundle opts, @Nullable T args, @NonNull PipeDataWriter<T> func) throws FileNotFoundException {
        // The pipe and its writer thread come from the delegate's helper, so func runs against the
        // delegate rather than the wrapper.
        return this.delegate.openPipeHelper(uri, mimeType, opts, args, func);
    }

    @Override
    @Nullable
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri uri, @NonNull String mimeTypeFilter, @Nullable Bundle opts) throws FileNotFoundException {
        return this.delegate.openTypedAssetFile(uri, mimeTypeFilter, opts);
    }

    @Override
    @Nullable
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri uri, @NonNull String mimeTypeFilter, @Nullable Bundle opts, @Nullable CancellationSignal signal) throws FileNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return this.delegate.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
        }
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal cancellationSignal) {
        // The Bundle-based query is forwarded only from Android O; on older releases this returns
        // null directly, with no base fallback, so callers get no cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return this.delegate.query(uri, projection, queryArgs, cancellationSignal);
        }
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return this.delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder, @Nullable CancellationSignal cancellationSignal) {
        // The cancellable query is forwarded only from JELLY_BEAN; below that the result is null,
        // not the five-argument query's result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return this.delegate.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        }
        return null;
    }

    @Override
    public boolean refresh(Uri url, @Nullable Bundle args, @Nullable CancellationSignal cancellationSignal) {
        // refresh is forwarded only from Android O; older releases get the base answer without
        // consulting the delegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return this.delegate.refresh(url, args, cancellationSignal);
        }
        return super.refresh(url, args, cancellationSignal);
    }

    @Override
    public void shutdown() {
        // Only the delegate is shut down; the wrapper's base shutdown is not called.
        this.delegate.shutdown();
    }

    @Override
    @Nullable
    public Uri uncanonicalize(@NonNull Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return this.delegate.uncanonicalize(uri);
        }
        return super.uncanonicalize(uri);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return this.delegate.update(uri, values, selection, selectionArgs);
    }

    /**
     * Fallback used when AppBrain's provider cannot be created. It implements just the abstract
     * members, giving null for queries, types and inserts, 0 rows for delete and update, and false
     * from onCreate, and inherits base behaviour for everything the wrapper forwards beyond these.
     */
    private static class NoOpContentProvider extends ContentProvider {
        private NoOpContentProvider() {
        }

        @Override
        public boolean onCreate() {
            return false;
        }

        @Override
        @Nullable
        public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
            return null;
        }

        @Override
        @Nullable
        public String getType(@NonNull Uri uri) {
            return null;
        }

        @Override
        @Nullable
        public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
            return null;
        }

        @Override
        public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
            return 0;
        }
    }
}
