/*
 * Registers lazy factories for the event setters, the inserter, the payload builder and the JSON
 * serializer with the shared service locator. Seventeen of the eighteen factories, all but the
 * serializer's, look up the EventRepository from the locator only when their own binding is first
 * resolved. Because the repository's Lazy builds it once and caches it, all of them share one
 * repository instance. Registering builds and resolves nothing, so inject can run before or after
 * the repository is registered; only the first resolve of a setter needs it.
 */
package app.di.bindings

import app.event.repository.EventRepository
import app.event.setter.AppSecSetter
import app.event.setter.AttemptsSetter
import app.event.setter.CallbackSetter
import app.event.setter.CameraSetter
import app.event.setter.CaptureSetter
import app.event.setter.DeviceInfoSetter
import app.event.setter.ErrorSdkSetter
import app.event.setter.EventInserter
import app.event.setter.GeolocationSetter
import app.event.setter.IInfoSetter
import app.event.setter.JsonSerializer
import app.event.setter.OriginSetter
import app.event.setter.OthersSetter
import app.event.setter.PayloadBuilder
import app.event.setter.PlatformSetter
import app.event.setter.StatusSetter
import app.event.setter.TypeSetter
import app.event.setter.VersionSetter
import app.event.setter.impl.AppSecSetterImpl
import app.event.setter.impl.AttemptsSetterImpl
import app.event.setter.impl.CallbackSetterImpl
import app.event.setter.impl.CameraSetterImpl
import app.event.setter.impl.CaptureSetterImpl
import app.event.setter.impl.DeviceInfoSetterImpl
import app.event.setter.impl.ErrorSdkSetterImpl
import app.event.setter.impl.EventInserterImpl
import app.event.setter.impl.GeolocationSetterImpl
import app.event.setter.impl.IInfoSetterImpl
import app.event.setter.impl.JsonSerializerImpl
import app.event.setter.impl.OriginSetterImpl
import app.event.setter.impl.OthersSetterImpl
import app.event.setter.impl.PayloadBuilderImpl
import app.event.setter.impl.PlatformSetterImpl
import app.event.setter.impl.StatusSetterImpl
import app.event.setter.impl.TypeSetterImpl
import app.event.setter.impl.VersionSetterImpl
import app.inject.core.Injector
import app.inject.core.ServiceLocator

/**
 * Implements Injector so it can be passed to injectAll alongside ServicesInjector.
 */
object BindingsInjector : Injector {

    /**
     * Each register call replaces any earlier Lazy under the same key. Running inject twice drops
     * instances already built here, while callers that resolved earlier keep their old ones.
     */
    override fun inject() {
        // A missing EventRepository shows up as the k.MissingBindingException throw on the first resolve of this
        // setter, not at startup. The Lazy caches nothing when it fails, so the next resolve tries
        // again.
        ServiceLocator.register(CaptureSetter::class){
            // A value other than an
            // EventRepository registered under that key throws ClassCastException here.
            CaptureSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        // Receives the same repository instance as every other setter here, because the
        // repository's Lazy is built once and then cached.
        ServiceLocator.register(EventInserter::class){
            EventInserterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        // The builder holds the repository reference itself, not a list taken at registration
        // time. ProviderRegistryImpl.getAll copies its values only at the moment it is called.
        ServiceLocator.register(PayloadBuilder::class){
            PayloadBuilderImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        // Resolving any one setter also builds the repository if nothing has resolved it yet, and
        // later setters reuse that cached instance. Kotlin's default lazy mode is synchronized, so
        // two threads resolving setters at once still build one repository.
        ServiceLocator.register(CameraSetter::class){
            CameraSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(TypeSetter::class){
            TypeSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(DeviceInfoSetter::class){
            DeviceInfoSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(OriginSetter::class){
            OriginSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(VersionSetter::class){
            VersionSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(AppSecSetter::class){
            AppSecSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        // This is the only binding with no repository dependency, so it resolves even when
        // EventRepository was never registered.
        ServiceLocator.register(JsonSerializer::class){
            JsonSerializerImpl()
        }

        // Keys are the interface classes, not the implementations. For example,
        // resolve(GeolocationSetterImpl::class) returns null, and callers must ask for
        // GeolocationSetter::class.
        ServiceLocator.register(GeolocationSetter::class){
            GeolocationSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(CallbackSetter::class){
            CallbackSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(IInfoSetter::class){
            IInfoSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        // With ProviderRegistryImpl as the repository, any provider inserted into it is keyed by
        // its simple class name. A second instance of the same class replaces the first, and it
        // keeps the first's position in the LinkedHashMap, so getAll still lists it in the
        // original insertion slot.
        ServiceLocator.register(OthersSetter::class){
            OthersSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(StatusSetter::class){
            StatusSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(ErrorSdkSetter::class){
            ErrorSdkSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        ServiceLocator.register(AttemptsSetter::class){
            AttemptsSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }

        // The last binding follows the same pattern as the others: its factory looks up the
        // repository only when this setter is first requested.
        ServiceLocator.register(PlatformSetter::class){
            PlatformSetterImpl(
                repository = ServiceLocator.resolve(EventRepository::class)
                    ?: throw k.MissingBindingException("${EventRepository::class.simpleName} is not available to inject.")
            )
        }
    }
}
