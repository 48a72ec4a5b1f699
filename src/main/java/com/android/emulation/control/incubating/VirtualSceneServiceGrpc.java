/*
 * Describes the five unary calls of the virtual scene gRPC service once, then uses those
 * descriptions both to call the service as a client and to expose an implementation as a server.
 * Each static getter builds one MethodDescriptor on first use and caches it under a class-wide
 * lock. The three stub kinds, the default server methods, bindService and getServiceDescriptor all
 * fetch descriptors through those getters, so every path shares the same instances. Clients pick
 * an async, blocking or future stub for a Channel. Servers subclass the base class or implement
 * AsyncService and pass it to bindService, which routes each incoming call through MethodHandlers
 * by a numeric id to the matching method.
 */
package com.android.emulation.control.incubating;

import com.android.tools.idea.io.grpc.BindableService;
import com.android.tools.idea.io.grpc.CallOptions;
import com.android.tools.idea.io.grpc.Channel;
import com.android.tools.idea.io.grpc.MethodDescriptor;
import com.android.tools.idea.io.grpc.ServerServiceDefinition;
import com.android.tools.idea.io.grpc.ServiceDescriptor;
import com.android.tools.idea.io.grpc.protobuf.ProtoFileDescriptorSupplier;
import com.android.tools.idea.io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import com.android.tools.idea.io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import com.android.tools.idea.io.grpc.protobuf.ProtoUtils;
import com.android.tools.idea.io.grpc.stub.AbstractAsyncStub;
import com.android.tools.idea.io.grpc.stub.AbstractBlockingStub;
import com.android.tools.idea.io.grpc.stub.AbstractFutureStub;
import com.android.tools.idea.io.grpc.stub.AbstractStub;
import com.android.tools.idea.io.grpc.stub.ClientCalls;
import com.android.tools.idea.io.grpc.stub.ServerCalls;
import com.android.tools.idea.io.grpc.stub.StreamObserver;
import com.android.tools.idea.io.grpc.stub.annotations.GrpcGenerated;
import com.android.tools.idea.io.grpc.stub.annotations.RpcMethod;
import com.android.tools.idea.protobuf.Descriptors;
import com.android.tools.idea.protobuf.Empty;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Holds no instance state; the cached descriptors are static volatile fields shared by every stub
 * and server binding in the process.
 */
@GrpcGenerated
public final class VirtualSceneServiceGrpc {

  /**
   * Private so the class cannot be instantiated; everything is reached through its static members
   * and nested types.
   */
  private VirtualSceneServiceGrpc() {}

  /**
   * Fully qualified proto service name that prefixes every method's full name, e.g. setPoster
   * becomes android.emulation.control.incubating.VirtualSceneService/setPoster. It also names the
   * ServiceDescriptor, and gRPC routes calls by these full names, so it has to match the proto
   * package and service exactly.
   */
  public static final java.lang.String SERVICE_NAME = "android.emulation.control.incubating.VirtualSceneService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<com.android.emulation.control.incubating.Poster,
      com.android.emulation.control.incubating.Poster> getSetPosterMethod;

  /**
   * The annotation repeats the full name, message types and call kind as constants so tools can
   * read them without calling the getter; they have to stay in step with the builder below.
   */
  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "setPoster",
      requestType = com.android.emulation.control.incubating.Poster.class,
      responseType = com.android.emulation.control.incubating.Poster.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<com.android.emulation.control.incubating.Poster,
      com.android.emulation.control.incubating.Poster> getSetPosterMethod() {
    // Reading the volatile field once into a local keeps the fast path to a single volatile read,
    // and the method returns a value that cannot change underneath it.
    MethodDescriptor<com.android.emulation.control.incubating.Poster, com.android.emulation.control.incubating.Poster> getSetPosterMethod;
    // Fast path: once the descriptor is built, it is returned without taking the lock.
    if ((getSetPosterMethod = VirtualSceneServiceGrpc.getSetPosterMethod) == null) {
      // The lock on the class object is shared with every other descriptor getter and with
      // getServiceDescriptor, so only one thread builds descriptors at a time. Java monitors are
      // reentrant, so a thread that already holds this lock can call these getters without
      // deadlocking.
      synchronized (VirtualSceneServiceGrpc.class) {
        // Second check under the lock, because another thread may have built the descriptor
        // between the first check and taking the lock; rebuilding would hand out two different
        // instances.
        if ((getSetPosterMethod = VirtualSceneServiceGrpc.getSetPosterMethod) == null) {
          // The volatile field is assigned only after build() returns, so other threads never see
          // a half-built descriptor. Both marshallers use the default Poster instance as the
          // parsing prototype. The schema supplier ties this descriptor to the proto method named
          // setPoster, and the tracing flag marks the call as eligible for local trace sampling.
          VirtualSceneServiceGrpc.getSetPosterMethod = getSetPosterMethod = 
              MethodDescriptor.<com.android.emulation.control.incubating.Poster, com.android.emulation.control.incubating.Poster>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  SERVICE_NAME, "setPoster"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.Poster.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.Poster.getDefaultInstance()))
              .setSchemaDescriptor(new VirtualSceneServiceMethodDescriptorSupplier("setPoster"))
              .build();
        }
      }
    }
    // Returns the local copy, which is non-null on both the fast path and the locked path.
    return getSetPosterMethod;
  }

  /**
   * Cached descriptor for listPosters; it stays null until the first getter call and is then fixed
   * for the life of the class.
   */
  private static volatile MethodDescriptor<Empty,
      com.android.emulation.control.incubating.PosterList> getListPostersMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "listPosters",
      requestType = Empty.class,
      responseType = com.android.emulation.control.incubating.PosterList.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<Empty,
      com.android.emulation.control.incubating.PosterList> getListPostersMethod() {
    // Same double-checked pattern as getSetPosterMethod, with its own field and the same class
    // lock.
    MethodDescriptor<Empty, com.android.emulation.control.incubating.PosterList> getListPostersMethod;
    if ((getListPostersMethod = VirtualSceneServiceGrpc.getListPostersMethod) == null) {
      synchronized (VirtualSceneServiceGrpc.class) {
        if ((getListPostersMethod = VirtualSceneServiceGrpc.getListPostersMethod) == null) {
          // The request side uses the protobuf Empty default instance, so clients send a message
          // with no fields and receive a PosterList.
          VirtualSceneServiceGrpc.getListPostersMethod = getListPostersMethod = 
              MethodDescriptor.<Empty, com.android.emulation.control.incubating.PosterList>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  SERVICE_NAME, "listPosters"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.PosterList.getDefaultInstance()))
              .setSchemaDescriptor(new VirtualSceneServiceMethodDescriptorSupplier("listPosters"))
              .build();
        }
      }
    }
    return getListPostersMethod;
  }

  /**
   * Cached descriptor for setAnimationState, built lazily by the getter below.
   */
  private static volatile MethodDescriptor<com.android.emulation.control.incubating.AnimationState,
      com.android.emulation.control.incubating.AnimationState> getSetAnimationStateMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "setAnimationState",
      requestType = com.android.emulation.control.incubating.AnimationState.class,
      responseType = com.android.emulation.control.incubating.AnimationState.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<com.android.emulation.control.incubating.AnimationState,
      com.android.emulation.control.incubating.AnimationState> getSetAnimationStateMethod() {
    MethodDescriptor<com.android.emulation.control.incubating.AnimationState, com.android.emulation.control.incubating.AnimationState> getSetAnimationStateMethod;
    if ((getSetAnimationStateMethod = VirtualSceneServiceGrpc.getSetAnimationStateMethod) == null) {
      synchronized (VirtualSceneServiceGrpc.class) {
        if ((getSetAnimationStateMethod = VirtualSceneServiceGrpc.getSetAnimationStateMethod) == null) {
          // The request and the reply use the same AnimationState message type, so one default
          // instance serves as the prototype for both marshallers.
          VirtualSceneServiceGrpc.getSetAnimationStateMethod = getSetAnimationStateMethod = 
              MethodDescriptor.<com.android.emulation.control.incubating.AnimationState, com.android.emulation.control.incubating.AnimationState>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  SERVICE_NAME, "setAnimationState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.AnimationState.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.AnimationState.getDefaultInstance()))
              .setSchemaDescriptor(new VirtualSceneServiceMethodDescriptorSupplier("setAnimationState"))
              .build();
        }
      }
    }
    return getSetAnimationStateMethod;
  }

  /**
   * Cached descriptor for getAnimationState; the getter name doubles the word because the RPC name
   * itself starts with get.
   */
  private static volatile MethodDescriptor<Empty,
      com.android.emulation.control.incubating.AnimationState> getGetAnimationStateMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getAnimationState",
      requestType = Empty.class,
      responseType = com.android.emulation.control.incubating.AnimationState.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<Empty,
      com.android.emulation.control.incubating.AnimationState> getGetAnimationStateMethod() {
    MethodDescriptor<Empty, com.android.emulation.control.incubating.AnimationState> getGetAnimationStateMethod;
    if ((getGetAnimationStateMethod = VirtualSceneServiceGrpc.getGetAnimationStateMethod) == null) {
      synchronized (VirtualSceneServiceGrpc.class) {
        if ((getGetAnimationStateMethod = VirtualSceneServiceGrpc.getGetAnimationStateMethod) == null) {
          // Pairs an Empty request with an AnimationState reply. The schema name getAnimationState
          // has to match the proto spelling, because findMethodByName returns null for a name it
          // does not know.
          VirtualSceneServiceGrpc.getGetAnimationStateMethod = getGetAnimationStateMethod = 
              MethodDescriptor.<Empty, com.android.emulation.control.incubating.AnimationState>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  SERVICE_NAME, "getAnimationState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  Empty.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.AnimationState.getDefaultInstance()))
              .setSchemaDescriptor(new VirtualSceneServiceMethodDescriptorSupplier("getAnimationState"))
              .build();
        }
      }
    }
    return getGetAnimationStateMethod;
  }

  /**
   * Cached descriptor for reloadEnvironment, the only call here with distinct request and response
   * message types.
   */
  private static volatile MethodDescriptor<com.android.emulation.control.incubating.ReloadEnvironmentRequest,
      com.android.emulation.control.incubating.ReloadEnvironmentResponse> getReloadEnvironmentMethod;

  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "reloadEnvironment",
      requestType = com.android.emulation.control.incubating.ReloadEnvironmentRequest.class,
      responseType = com.android.emulation.control.incubating.ReloadEnvironmentResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<com.android.emulation.control.incubating.ReloadEnvironmentRequest,
      com.android.emulation.control.incubating.ReloadEnvironmentResponse> getReloadEnvironmentMethod() {
    MethodDescriptor<com.android.emulation.control.incubating.ReloadEnvironmentRequest, com.android.emulation.control.incubating.ReloadEnvironmentResponse> getReloadEnvironmentMethod;
    if ((getReloadEnvironmentMethod = VirtualSceneServiceGrpc.getReloadEnvironmentMethod) == null) {
      synchronized (VirtualSceneServiceGrpc.class) {
        if ((getReloadEnvironmentMethod = VirtualSceneServiceGrpc.getReloadEnvironmentMethod) == null) {
          // Each marshaller is built from the default instance of its own message type, so request
          // and reply are parsed as different messages.
          VirtualSceneServiceGrpc.getReloadEnvironmentMethod = getReloadEnvironmentMethod = 
              MethodDescriptor.<com.android.emulation.control.incubating.ReloadEnvironmentRequest, com.android.emulation.control.incubating.ReloadEnvironmentResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(
                  SERVICE_NAME, "reloadEnvironment"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.ReloadEnvironmentRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  com.android.emulation.control.incubating.ReloadEnvironmentResponse.getDefaultInstance()))
              .setSchemaDescriptor(new VirtualSceneServiceMethodDescriptorSupplier("reloadEnvironment"))
              .build();
        }
      }
    }
    return getReloadEnvironmentMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static VirtualSceneServiceStub newStub(Channel channel) {
    // The anonymous factory lets the shared base helper create this concrete stub type without
    // reflection; the helper passes in the channel and the starting call options.
    AbstractStub.StubFactory<VirtualSceneServiceStub> factory =
      new AbstractStub.StubFactory<VirtualSceneServiceStub>() {
        @java.lang.Override
        public VirtualSceneServiceStub newStub(Channel channel, CallOptions callOptions) {
          return new VirtualSceneServiceStub(channel, callOptions);
        }
      };
    // The base helper supplies the initial call options and then invokes the factory above.
    return VirtualSceneServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static VirtualSceneServiceBlockingStub newBlockingStub(
      Channel channel) {
    // Same factory pattern as newStub; calls made through the resulting stub block the calling
    // thread.
    AbstractStub.StubFactory<VirtualSceneServiceBlockingStub> factory =
      new AbstractStub.StubFactory<VirtualSceneServiceBlockingStub>() {
        @java.lang.Override
        public VirtualSceneServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new VirtualSceneServiceBlockingStub(channel, callOptions);
        }
      };
    // Delegates to the blocking base class helper, which in turn calls the factory.
    return VirtualSceneServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static VirtualSceneServiceFutureStub newFutureStub(
      Channel channel) {
    // Same factory pattern; each call on the resulting stub returns a ListenableFuture.
    AbstractStub.StubFactory<VirtualSceneServiceFutureStub> factory =
      new AbstractStub.StubFactory<VirtualSceneServiceFutureStub>() {
        @java.lang.Override
        public VirtualSceneServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new VirtualSceneServiceFutureStub(channel, callOptions);
        }
      };
    // Delegates to the future base class helper with this factory.
    return VirtualSceneServiceFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * Provides access to the (current) virtual scene.
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     * Sets a poster in the environment.
     * </pre>
     */
    default void setPoster(com.android.emulation.control.incubating.Poster request,
        StreamObserver<com.android.emulation.control.incubating.Poster> responseObserver) {
      // Default reply when a server does not override this method: the call fails with an
      // UNIMPLEMENTED status instead of hanging. An implementation may therefore override only the
      // calls it supports.
      ServerCalls.asyncUnimplementedUnaryCall(getSetPosterMethod(), responseObserver);
    }

    /**
     * <pre>
     * List the posters in the environment.
     * </pre>
     */
    default void listPosters(Empty request,
        StreamObserver<com.android.emulation.control.incubating.PosterList> responseObserver) {
      // Passing getListPostersMethod makes the error status name listPosters as the missing
      // method.
      ServerCalls.asyncUnimplementedUnaryCall(getListPostersMethod(), responseObserver);
    }

    /**
     * <pre>
     * Sets the animation state.
     * </pre>
     */
    default void setAnimationState(com.android.emulation.control.incubating.AnimationState request,
        StreamObserver<com.android.emulation.control.incubating.AnimationState> responseObserver) {
      // Unimplemented default for setAnimationState; the responseObserver receives the error and
      // no reply message.
      ServerCalls.asyncUnimplementedUnaryCall(getSetAnimationStateMethod(), responseObserver);
    }

    /**
     * <pre>
     * Get the current animation state.
     * </pre>
     */
    default void getAnimationState(Empty request,
        StreamObserver<com.android.emulation.control.incubating.AnimationState> responseObserver) {
      // Unimplemented default for getAnimationState, answered the same way as the other defaults.
      ServerCalls.asyncUnimplementedUnaryCall(getGetAnimationStateMethod(), responseObserver);
    }

    /**
     * <pre>
     * Reloads the current environment.
     * </pre>
     */
    default void reloadEnvironment(com.android.emulation.control.incubating.ReloadEnvironmentRequest request,
        StreamObserver<com.android.emulation.control.incubating.ReloadEnvironmentResponse> responseObserver) {
      // Unimplemented default for reloadEnvironment; an override replaces this error with a real
      // reply.
      ServerCalls.asyncUnimplementedUnaryCall(getReloadEnvironmentMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service VirtualSceneService.
   * <pre>
   * Provides access to the (current) virtual scene.
   * </pre>
   */
  public static abstract class VirtualSceneServiceImplBase
      implements BindableService, AsyncService {

    /**
     * Final so every subclass registers through the static bindService, which wires all five
     * methods. A subclass changes behaviour by overriding the AsyncService methods, not the
     * binding.
     */
    @java.lang.Override public final ServerServiceDefinition bindService() {
      return VirtualSceneServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service VirtualSceneService.
   * <pre>
   * Provides access to the (current) virtual scene.
   * </pre>
   */
  public static final class VirtualSceneServiceStub
      extends AbstractAsyncStub<VirtualSceneServiceStub> {
    /**
     * Private, so instances come only from newStub or from build when call options change.
     */
    private VirtualSceneServiceStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the inherited with-methods, such as those that change the deadline or executor, to
     * copy the stub with new CallOptions; an existing stub is never mutated.
     */
    @java.lang.Override
    protected VirtualSceneServiceStub build(
        Channel channel, CallOptions callOptions) {
      return new VirtualSceneServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sets a poster in the environment.
     * </pre>
     */
    public void setPoster(com.android.emulation.control.incubating.Poster request,
        StreamObserver<com.android.emulation.control.incubating.Poster> responseObserver) {
      // Each call opens a fresh ClientCall on the channel with this stub's options, sends the
      // single request and half-closes. The method returns at once; the observer later receives
      // one onNext followed by onCompleted, or onError if the call fails.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetPosterMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * List the posters in the environment.
     * </pre>
     */
    public void listPosters(Empty request,
        StreamObserver<com.android.emulation.control.incubating.PosterList> responseObserver) {
      // Same non-blocking pattern; the Empty request carries no data, and the PosterList arrives
      // through the observer.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListPostersMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Sets the animation state.
     * </pre>
     */
    public void setAnimationState(com.android.emulation.control.incubating.AnimationState request,
        StreamObserver<com.android.emulation.control.incubating.AnimationState> responseObserver) {
      // Non-blocking; the AnimationState reply is delivered to the observer on a gRPC thread, not
      // on the caller's thread.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetAnimationStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Get the current animation state.
     * </pre>
     */
    public void getAnimationState(Empty request,
        StreamObserver<com.android.emulation.control.incubating.AnimationState> responseObserver) {
      // Non-blocking read of the animation state through the observer.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAnimationStateMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Reloads the current environment.
     * </pre>
     */
    public void reloadEnvironment(com.android.emulation.control.incubating.ReloadEnvironmentRequest request,
        StreamObserver<com.android.emulation.control.incubating.ReloadEnvironmentResponse> responseObserver) {
      // Non-blocking; the ReloadEnvironmentResponse, or the failure status, arrives through the
      // observer.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getReloadEnvironmentMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service VirtualSceneService.
   * <pre>
   * Provides access to the (current) virtual scene.
   * </pre>
   */
  public static final class VirtualSceneServiceBlockingStub
      extends AbstractBlockingStub<VirtualSceneServiceBlockingStub> {
    /**
     * Private; created only through newBlockingStub or build.
     */
    private VirtualSceneServiceBlockingStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the inherited with-methods to produce a copy with changed call options.
     */
    @java.lang.Override
    protected VirtualSceneServiceBlockingStub build(
        Channel channel, CallOptions callOptions) {
      return new VirtualSceneServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sets a poster in the environment.
     * </pre>
     */
    public com.android.emulation.control.incubating.Poster setPoster(com.android.emulation.control.incubating.Poster request) {
      // Blocks the calling thread until the reply arrives. A failed call surfaces as a
      // StatusRuntimeException instead of a return value.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getSetPosterMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * List the posters in the environment.
     * </pre>
     */
    public com.android.emulation.control.incubating.PosterList listPosters(Empty request) {
      // Blocking call; it returns the PosterList or throws if the call fails.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getListPostersMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Sets the animation state.
     * </pre>
     */
    public com.android.emulation.control.incubating.AnimationState setAnimationState(com.android.emulation.control.incubating.AnimationState request) {
      // Blocking call that returns the AnimationState reply message.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getSetAnimationStateMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Get the current animation state.
     * </pre>
     */
    public com.android.emulation.control.incubating.AnimationState getAnimationState(Empty request) {
      // Blocking read; the Empty request carries no fields.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getGetAnimationStateMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Reloads the current environment.
     * </pre>
     */
    public com.android.emulation.control.incubating.ReloadEnvironmentResponse reloadEnvironment(com.android.emulation.control.incubating.ReloadEnvironmentRequest request) {
      // Blocking call; it waits for the whole ReloadEnvironmentResponse before returning.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getReloadEnvironmentMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service VirtualSceneService.
   * <pre>
   * Provides access to the (current) virtual scene.
   * </pre>
   */
  public static final class VirtualSceneServiceFutureStub
      extends AbstractFutureStub<VirtualSceneServiceFutureStub> {
    /**
     * Private; created only through newFutureStub or build.
     */
    private VirtualSceneServiceFutureStub(
        Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the inherited with-methods to produce a copy with changed call options.
     */
    @java.lang.Override
    protected VirtualSceneServiceFutureStub build(
        Channel channel, CallOptions callOptions) {
      return new VirtualSceneServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Sets a poster in the environment.
     * </pre>
     */
    public ListenableFuture<com.android.emulation.control.incubating.Poster> setPoster(
        com.android.emulation.control.incubating.Poster request) {
      // Returns right away with a future that completes with the reply or fails with the call's
      // status. Cancelling the future cancels the call.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetPosterMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * List the posters in the environment.
     * </pre>
     */
    public ListenableFuture<com.android.emulation.control.incubating.PosterList> listPosters(
        Empty request) {
      // Future-based listPosters; the future completes once the single PosterList has arrived.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getListPostersMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Sets the animation state.
     * </pre>
     */
    public ListenableFuture<com.android.emulation.control.incubating.AnimationState> setAnimationState(
        com.android.emulation.control.incubating.AnimationState request) {
      // Future-based setAnimationState, which starts a new call each time it is invoked.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetAnimationStateMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Get the current animation state.
     * </pre>
     */
    public ListenableFuture<com.android.emulation.control.incubating.AnimationState> getAnimationState(
        Empty request) {
      // Future-based getAnimationState with an Empty request.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAnimationStateMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Reloads the current environment.
     * </pre>
     */
    public ListenableFuture<com.android.emulation.control.incubating.ReloadEnvironmentResponse> reloadEnvironment(
        com.android.emulation.control.incubating.ReloadEnvironmentRequest request) {
      // Future-based reloadEnvironment; the future fails if the server replies with an error
      // status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getReloadEnvironmentMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids for MethodHandlers. Each id must be distinct and must match one case in invoke
   * and the id passed in bindService; for example, id 2 selects setAnimationState.
   */
  private static final int METHODID_SET_POSTER = 0;
  private static final int METHODID_LIST_POSTERS = 1;
  private static final int METHODID_SET_ANIMATION_STATE = 2;
  private static final int METHODID_GET_ANIMATION_STATE = 3;
  private static final int METHODID_RELOAD_ENVIRONMENT = 4;

  /**
   * A single handler class serves every method by carrying an id. It implements all four handler
   * shapes so ServerCalls can accept it for any call kind, though bindService only ever wraps it
   * as unary.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation that receives the dispatched calls; all five handlers made in one
     * bindService call share it.
     */
    private final AsyncService serviceImpl;
    /**
     * Fixed at construction; selects which AsyncService method invoke calls.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each id with that method's request and
     * response types. For example, id 0 always arrives with a Poster request and a Poster
     * observer.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // Switching on an int id avoids one handler class per method, at the cost of these casts.
      switch (methodId) {
        case METHODID_SET_POSTER:
          serviceImpl.setPoster((com.android.emulation.control.incubating.Poster) request,
              (StreamObserver<com.android.emulation.control.incubating.Poster>) responseObserver);
          break;
        case METHODID_LIST_POSTERS:
          serviceImpl.listPosters((Empty) request,
              (StreamObserver<com.android.emulation.control.incubating.PosterList>) responseObserver);
          break;
        case METHODID_SET_ANIMATION_STATE:
          serviceImpl.setAnimationState((com.android.emulation.control.incubating.AnimationState) request,
              (StreamObserver<com.android.emulation.control.incubating.AnimationState>) responseObserver);
          break;
        case METHODID_GET_ANIMATION_STATE:
          serviceImpl.getAnimationState((Empty) request,
              (StreamObserver<com.android.emulation.control.incubating.AnimationState>) responseObserver);
          break;
        case METHODID_RELOAD_ENVIRONMENT:
          serviceImpl.reloadEnvironment((com.android.emulation.control.incubating.ReloadEnvironmentRequest) request,
              (StreamObserver<com.android.emulation.control.incubating.ReloadEnvironmentResponse>) responseObserver);
          break;
        // Reached only by an id with no case here, which signals a mismatch between the constants
        // and this switch.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. No method here streams and bindService registers none as streaming,
     * so every id falls through to the throw.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server-side definition from the shared service descriptor and registers each method
   * descriptor with a unary handler for the given implementation. The descriptors used here are
   * the same cached instances the client stubs use.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    // Each addMethod pairs a descriptor with a handler whose id matches it, for example
    // getSetPosterMethod with METHODID_SET_POSTER.
    return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getSetPosterMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.android.emulation.control.incubating.Poster,
                com.android.emulation.control.incubating.Poster>(
                  service, METHODID_SET_POSTER)))
          .addMethod(
            getListPostersMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Empty,
                com.android.emulation.control.incubating.PosterList>(
                  service, METHODID_LIST_POSTERS)))
          .addMethod(
            getSetAnimationStateMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.android.emulation.control.incubating.AnimationState,
                com.android.emulation.control.incubating.AnimationState>(
                  service, METHODID_SET_ANIMATION_STATE)))
          .addMethod(
            getGetAnimationStateMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Empty,
                com.android.emulation.control.incubating.AnimationState>(
                  service, METHODID_GET_ANIMATION_STATE)))
          .addMethod(
            getReloadEnvironmentMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.android.emulation.control.incubating.ReloadEnvironmentRequest,
                com.android.emulation.control.incubating.ReloadEnvironmentResponse>(
                  service, METHODID_RELOAD_ENVIRONMENT)))
          .build();
  }

  /**
   * Gives the runtime access to the proto schema for this service, such as the file, service and
   * method descriptors, for example for reflection. Every lookup goes by name into the file
   * descriptor of the proto.
   */
  private static abstract class VirtualSceneServiceBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
    VirtualSceneServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public Descriptors.FileDescriptor getFileDescriptor() {
      // The file descriptor comes from the proto outer class, so it describes the same proto file
      // as the message classes.
      return com.android.emulation.control.incubating.VirtualSceneServiceOuterClass.getDescriptor();
    }

    @java.lang.Override
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the short service name rather than SERVICE_NAME, because a file descriptor
      // indexes services without the package prefix; an unknown name yields null.
      return getFileDescriptor().findServiceByName("VirtualSceneService");
    }
  }

  /**
   * Adds nothing to the base class; it serves as the service-level schema descriptor, where no
   * single method applies.
   */
  private static final class VirtualSceneServiceFileDescriptorSupplier
      extends VirtualSceneServiceBaseDescriptorSupplier {
    VirtualSceneServiceFileDescriptorSupplier() {}
  }

  /**
   * Per-method schema supplier; each method descriptor getter creates one with its proto method
   * name.
   */
  private static final class VirtualSceneServiceMethodDescriptorSupplier
      extends VirtualSceneServiceBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    /**
     * The method name as written in the proto, e.g. setPoster; it is the key passed to
     * findMethodByName.
     */
    private final String methodName;

    VirtualSceneServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved on each call rather than cached; returns null if the name is absent from the
      // service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, built on first request under the same class lock as the method
   * descriptors.
   */
  private static volatile ServiceDescriptor serviceDescriptor;

  public static ServiceDescriptor getServiceDescriptor() {
    // A single volatile read into result, in the same double-checked pattern as the method
    // getters.
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (VirtualSceneServiceGrpc.class) {
        result = serviceDescriptor;
        // Rechecked under the lock so that concurrent first callers still share one instance.
        if (result == null) {
          // Calling the method getters here while holding the class lock works because the monitor
          // is reentrant; each getter either returns its cached descriptor or builds it in this
          // same thread. The list names the same five methods that bindService registers.
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new VirtualSceneServiceFileDescriptorSupplier())
              .addMethod(getSetPosterMethod())
              .addMethod(getListPostersMethod())
              .addMethod(getSetAnimationStateMethod())
              .addMethod(getGetAnimationStateMethod())
              .addMethod(getReloadEnvironmentMethod())
              .build();
        }
      }
    }
    // Non-null on both the fast path and the locked path.
    return result;
  }
}
