/*
 * One class that takes three roles, depending on what its five Object fields hold. With the first
 * constructor it swaps and binds menu icon holders as icons change. run reads the same fields as a
 * ModuleInstallClient, a response reference, a progress listener, a feature request and a progress
 * stub, and sends an install transaction. With the second constructor the fields hold resolver
 * components that getModule and getStorageProvider read. Each method casts the fields to the types
 * its own role needs, so calling a method of another role throws ClassCastException.
 */
package app.gms.moduleinstall;

import android.os.Parcel;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.menu.Side;

import app.descriptors.ModuleInfo;
import app.deferred.DeferredValue;
import app.gmsapi.ApiDescriptor;
import app.gmsbinder.Parcels;
import app.gmsbinder.RemoteProxy;
import app.gmscalls.RemoteOperation;
import app.gmsclient.ServiceClient;
import app.installstatus.InstallProgressListener;
import app.javaresolve.ResolverComponents;
import app.menucandidates.AsyncDrawableIcon;
import app.menucandidates.DrawableButtonIcon;
import app.menucandidates.DrawableIcon;
import app.menucandidates.TextIcon;
import app.menuicons.DrawableButtonIconHolder;
import app.menuicons.DrawableIconHolder;
import app.menuicons.MenuIconHolder;
import app.menuicons.TextIconHolder;
import app.reflection.ClassFactory;
import app.reflection.KotlinClasses;
import app.storage.StorageProvider;
import app.tasks.TaskSource;

public final class ModuleInstallListener implements RemoteOperation {
    public final Object constraintLayout;
    public final Object layoutInflater;
    public final Object side;
    public final Object dismissCallback;
    /**
     * The only mutable field: the current MenuIconHolder or null, the ProgressListenerStub that
     * run sends, or the object built in the second constructor.
     */
    public Object state;

    /**
     * Icon role: inflater and dismiss must be non-null, while the layout and side are stored
     * without checks.
     */
    public ModuleInstallListener(ConstraintLayout constraintLayout, LayoutInflater inflater, Side side, Function0 dismiss) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(dismiss, "dismiss");
        this.constraintLayout = constraintLayout;
        this.layoutInflater = inflater;
        this.side = side;
        this.dismissCallback = dismiss;
    }

    /**
     * When the icon is removed (icon null, previous not null), unbinds and clears the holder. When
     * the icon is new or of another Kotlin class, it replaces the holder; in every non-null case
     * it then binds icon and previousIcon. When both are null nothing happens.
     */
    public final void onWorkStateChanged(androidx.work.h_2 icon, androidx.work.h_2 previousIcon) {
        if (icon == null && previousIcon != null) {
            MenuIconHolder holder = (MenuIconHolder) this.state;
            if (holder != null) {
                holder.unbind();
            }
            this.state = null;
        } else if (icon != null) {
            // Keep the current holder when the icon type did not change.
            sameType: {
                // For example, a DrawableIcon following a DrawableIcon keeps the holder and only
                // rebinds it, while a DrawableIcon following a TextIcon builds a new
                // DrawableIconHolder.
                if (previousIcon != null) {
                    Class iconClass = icon.getClass();
                    ClassFactory factory = KotlinClasses.factory;
                    if (Intrinsics.areEqual(factory.getKotlinClass(iconClass), factory.getKotlinClass(previousIcon.getClass()))) {
                        break sameType;
                    }
                }
                // The old holder is unbound before the new one is stored in state, so at most one
                // holder stays bound.
                MenuIconHolder holder = (MenuIconHolder) this.state;
                if (holder != null) {
                    holder.unbind();
                }
                MenuIconHolder newHolder;
                // Four icon types are handled, and only the DrawableButtonIcon holder also gets
                // the dismiss callback.
                if (icon instanceof DrawableIcon) {
                    newHolder = new DrawableIconHolder((ConstraintLayout) this.constraintLayout, (LayoutInflater) this.layoutInflater, (Side) this.side);
                } else if (icon instanceof DrawableButtonIcon) {
                    newHolder = new DrawableButtonIconHolder((ConstraintLayout) this.constraintLayout, (LayoutInflater) this.layoutInflater, (Side) this.side, (Function0) this.dismissCallback);
                } else if (icon instanceof AsyncDrawableIcon) {
                    newHolder = new mozilla.components.browser.menu2.adapter.icons.a_2((ConstraintLayout) this.constraintLayout,
                            (LayoutInflater) this.layoutInflater, (Side) this.side);
                } else {
                    if (!(icon instanceof TextIcon)) {
                        // At this point the old holder is already unbound but is still stored in
                        // state, because state is assigned only after a branch matches.
                        throw new NoWhenBranchMatchedException();
                    }
                    newHolder = new TextIconHolder((ConstraintLayout) this.constraintLayout, (LayoutInflater) this.layoutInflater, (Side) this.side);
                }
                this.state = newHolder;
            }
            // Also runs when the holder was kept, so a change to another icon of the same type
            // still reaches bind.
            MenuIconHolder holder = (MenuIconHolder) this.state;
            if (holder != null) {
                holder.bind(icon, previousIcon);
            }
        }
    }

    /**
     * Valid only after the second constructor, which stores ResolverComponents in this field.
     */
    public final ModuleInfo getModule() {
        return ((ResolverComponents) this.constraintLayout).module;
    }

    @Override
    public final void run(ApiDescriptor.Client client, Object result) {
        ModuleInstallClient moduleInstallClient = (ModuleInstallClient) this.constraintLayout;
        AtomicReference responseRef = (AtomicReference) this.layoutInflater;
        InstallProgressListener progressListener = (InstallProgressListener) this.side;
        ApiFeatureRequest request = (ApiFeatureRequest) this.dismissCallback;
        ProgressListenerStub progressStub = (ProgressListenerStub) this.state;
        ServiceClient serviceClient = (ModuleInstallClient2) client;
        TaskSource taskSource = (TaskSource) result;
        // The callback shares responseRef and progressListener with this request, so its reply
        // fills that reference and, when needed, unregisters this same listener.
        ListenerCallback callback = new ListenerCallback(moduleInstallClient, responseRef, taskSource, progressListener);
        RemoteProxy proxy = (ModuleInstallProxy) serviceClient.getService();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(proxy.descriptor);
        Parcels.writeBinder(parcel, callback);
        Parcels.writeParcelable(parcel, request);
        Parcels.writeBinder(parcel, progressStub);
        proxy.sendTransaction(parcel, 2);
    }

    public final StorageProvider getStorageProvider() {
        return ((ResolverComponents) this.constraintLayout).storageProvider;
    }

    /**
     * Resolver role: side and dismissCallback both hold the same DeferredValue. state is created
     * last, so the object it receives already has the other fields set.
     */
    public ModuleInstallListener(ResolverComponents components, kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2 typeParameterResolver,
            DeferredValue delegateForDefaultTypeQualifiers) {
        Intrinsics.checkNotNullParameter(components, "components");
        Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
        Intrinsics.checkNotNullParameter(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.constraintLayout = components;
        this.layoutInflater = typeParameterResolver;
        this.side = delegateForDefaultTypeQualifiers;
        this.dismissCallback = delegateForDefaultTypeQualifiers;
        this.state = new kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a_2(this, typeParameterResolver);
    }
}
