/*
 * Exercises the generated VirtualSceneService bindings against a real server on a free localhost
 * port, calling through blocking, async and future stubs. Scene is a map-backed implementation;
 * serve starts a server and channel and keeps both in fields so stop can close them after each
 * test. Other tests check that a service overriding nothing answers UNIMPLEMENTED and that the
 * service and method descriptors match the proto schema.
 */
package com.android.emulation.control.incubating;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.android.tools.idea.io.grpc.BindableService;
import com.android.tools.idea.io.grpc.Grpc;
import com.android.tools.idea.io.grpc.InsecureChannelCredentials;
import com.android.tools.idea.io.grpc.InsecureServerCredentials;
import com.android.tools.idea.io.grpc.ManagedChannel;
import com.android.tools.idea.io.grpc.MethodDescriptor;
import com.android.tools.idea.io.grpc.Server;
import com.android.tools.idea.io.grpc.Status;
import com.android.tools.idea.io.grpc.StatusRuntimeException;
import com.android.tools.idea.io.grpc.protobuf.ProtoFileDescriptorSupplier;
import com.android.tools.idea.io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import com.android.tools.idea.io.grpc.stub.StreamObserver;
import com.android.tools.idea.protobuf.Descriptors;
import com.android.tools.idea.protobuf.Empty;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Calls the service through the real stubs and bindService, over a server on a localhost port. */
class VirtualSceneServiceGrpcTest {

  /** A scene server as a library caller writes one: posters by name, and the animation state. */
  static final class Scene extends VirtualSceneServiceGrpc.VirtualSceneServiceImplBase {
    /**
     * Keyed by poster name; LinkedHashMap keeps first-insertion order, which listPosters returns
     * and the list test asserts.
     */
    final Map<String, Poster> posters = new LinkedHashMap<>();
    /**
     * Starts at the proto default, whose enabled field is false, and goes back there on reload.
     */
    AnimationState animation = AnimationState.getDefaultInstance();

    @Override
    public void setPoster(Poster request, StreamObserver<Poster> responseObserver) {
      // A poster with a name already stored replaces the old value but keeps that name's first
      // position in the order.
      posters.put(request.getName(), request);
      reply(request, responseObserver);
    }

    @Override
    public void listPosters(Empty request, StreamObserver<PosterList> responseObserver) {
      // Copies the current values into a new PosterList; an empty map gives a list with no
      // posters.
      reply(PosterList.newBuilder().addAllPosters(posters.values()).build(), responseObserver);
    }

    @Override
    public void setAnimationState(AnimationState request, StreamObserver<AnimationState> responseObserver) {
      animation = request;
      reply(request, responseObserver);
    }

    @Override
    public void getAnimationState(Empty request, StreamObserver<AnimationState> responseObserver) {
      reply(animation, responseObserver);
    }

    @Override
    public void reloadEnvironment(ReloadEnvironmentRequest request,
        StreamObserver<ReloadEnvironmentResponse> responseObserver) {
      // Clears both pieces of state, so afterwards listPosters is empty and getAnimationState
      // reports disabled.
      posters.clear();
      animation = AnimationState.getDefaultInstance();
      reply(ReloadEnvironmentResponse.getDefaultInstance(), responseObserver);
    }

    /**
     * A unary handler must send exactly one value and then complete, and this helper does both in
     * that order.
     */
    private static <T> void reply(T value, StreamObserver<T> responseObserver) {
      responseObserver.onNext(value);
      responseObserver.onCompleted();
    }
  }

  private Server server;
  private ManagedChannel channel;

  /**
   * Stores the server and channel in fields so stop can close them once the test ends.
   */
  private ManagedChannel serve(BindableService service) throws Exception {
    // Port 0 asks the system for a free port, and getPort then reports the one actually bound.
    server = Grpc.newServerBuilderForPort(0, InsecureServerCredentials.create())
        .addService(service).build().start();
    channel = Grpc.newChannelBuilder("localhost:" + server.getPort(), InsecureChannelCredentials.create())
        .build();
    return channel;
  }

  @AfterEach
  void stop() throws Exception {
    // A test that never calls serve leaves both fields null, so there is nothing to close.
    if (channel == null) {
      return;
    }
    // Closes the client side before the server, each with a wait of up to five seconds.
    channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
  }

  private static Poster poster(String name, String filename) {
    return Poster.newBuilder().setName(name).setFilename(filename).build();
  }

  @Test
  void setPosterThenListPostersReturnsEachPosterSet() throws Exception {
    VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub stub =
        VirtualSceneServiceGrpc.newBlockingStub(serve(new Scene()));

    // setPoster echoes the request, so the reply equals the poster sent.
    assertEquals(poster("wall", "wall.png"), stub.setPoster(poster("wall", "wall.png")));
    stub.setPoster(poster("table", "table.png"));

    // The order is checked too: wall was set first, so it comes first in the list.
    assertEquals(List.of(poster("wall", "wall.png"), poster("table", "table.png")),
        stub.listPosters(Empty.getDefaultInstance()).getPostersList());
  }

  @Test
  void setAnimationStateIsReadBackByGetAnimationState() throws Exception {
    VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub stub =
        VirtualSceneServiceGrpc.newBlockingStub(serve(new Scene()));
    AnimationState enabled = AnimationState.newBuilder().setEnabled(true).build();

    assertEquals(enabled, stub.setAnimationState(enabled));
    assertTrue(stub.getAnimationState(Empty.getDefaultInstance()).getEnabled());
  }

  @Test
  void reloadEnvironmentReachesTheServer() throws Exception {
    Scene scene = new Scene();
    // The test holds the same Scene object the server runs, so it can seed a poster before the
    // call and inspect the map after it.
    scene.posters.put("wall", poster("wall", "wall.png"));
    VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub stub =
        VirtualSceneServiceGrpc.newBlockingStub(serve(scene));

    assertEquals(ReloadEnvironmentResponse.getDefaultInstance(),
        stub.reloadEnvironment(ReloadEnvironmentRequest.getDefaultInstance()));
    // The reply is only the empty default message, so the reset is checked on the server object
    // itself.
    assertTrue(scene.posters.isEmpty());
  }

  @Test
  void asyncAndFutureStubsReachTheServer() throws Exception {
    serve(new Scene());
    CompletableFuture<Poster> reply = new CompletableFuture<>();
    // The async stub returns at once; the reply reaches the observer, which hands it to the future
    // so the test can wait with a timeout.
    VirtualSceneServiceGrpc.newStub(channel).setPoster(poster("wall", "wall.png"),
        new StreamObserver<Poster>() {
          @Override public void onNext(Poster value) { reply.complete(value); }
          @Override public void onError(Throwable t) { reply.completeExceptionally(t); }
          @Override public void onCompleted() {}
        });
    assertEquals(poster("wall", "wall.png"), reply.get(5, TimeUnit.SECONDS));

    // Same server as the async call above, so the one poster it stored gives a count of 1.
    assertEquals(1, VirtualSceneServiceGrpc.newFutureStub(channel)
        .listPosters(Empty.getDefaultInstance()).get(5, TimeUnit.SECONDS).getPostersCount());
  }

  @Test
  void aServerThatOverridesNothingAnswersUnimplemented() throws Exception {
    // An anonymous AsyncService with no overrides relies on the interface's default methods for
    // every call.
    VirtualSceneServiceGrpc.AsyncService nothing = new VirtualSceneServiceGrpc.AsyncService() {};
    VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub stub =
        VirtualSceneServiceGrpc.newBlockingStub(serve(() -> VirtualSceneServiceGrpc.bindService(nothing)));
    List<Function<VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub, ?>> calls = List.of(
        s -> s.setPoster(poster("wall", "wall.png")),
        s -> s.listPosters(Empty.getDefaultInstance()),
        s -> s.setAnimationState(AnimationState.getDefaultInstance()),
        s -> s.getAnimationState(Empty.getDefaultInstance()),
        s -> s.reloadEnvironment(ReloadEnvironmentRequest.getDefaultInstance()));

    for (Function<VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub, ?> call : calls) {
      // assertThrows returns the caught exception, whose status must be UNIMPLEMENTED for each of
      // the five methods.
      assertEquals(Status.Code.UNIMPLEMENTED,
          assertThrows(StatusRuntimeException.class, () -> call.apply(stub)).getStatus().getCode());
    }
  }

  @Test
  void descriptorsResolveToTheSchema() {
    com.android.tools.idea.io.grpc.ServiceDescriptor service = VirtualSceneServiceGrpc.getServiceDescriptor();
    // The service's schema descriptor is cast to the protobuf supplier to reach the description of
    // the proto file.
    Descriptors.FileDescriptor file =
        ((ProtoFileDescriptorSupplier) service.getSchemaDescriptor()).getFileDescriptor();
    // assertSame checks identity: the service must refer to the very FileDescriptor the outer
    // class holds.
    assertSame(VirtualSceneServiceOuterClass.getDescriptor(), file);
    assertEquals(VirtualSceneServiceGrpc.SERVICE_NAME, file.findServiceByName("VirtualSceneService").getFullName());

    List<MethodDescriptor<?, ?>> methods = List.of(
        VirtualSceneServiceGrpc.getSetPosterMethod(),
        VirtualSceneServiceGrpc.getListPostersMethod(),
        VirtualSceneServiceGrpc.getSetAnimationStateMethod(),
        VirtualSceneServiceGrpc.getGetAnimationStateMethod(),
        VirtualSceneServiceGrpc.getReloadEnvironmentMethod());
    // getMethods is copied into a List so that the comparison also checks the order of the five
    // methods.
    assertEquals(methods, List.copyOf(service.getMethods()));
    // Expected input and output type names for each method, in the same order as methods, after
    // typeName strips the service's package; Empty keeps its full name because it lives in another
    // package.
    List<List<String>> types = List.of(
        List.of("Poster", "Poster"),
        List.of("google.protobuf.Empty", "PosterList"),
        List.of("AnimationState", "AnimationState"),
        List.of("google.protobuf.Empty", "AnimationState"),
        List.of("ReloadEnvironmentRequest", "ReloadEnvironmentResponse"));
    for (int i = 0; i < methods.size(); i++) {
      Descriptors.MethodDescriptor proto =
          ((ProtoMethodDescriptorSupplier) methods.get(i).getSchemaDescriptor()).getMethodDescriptor();
      // The full method name must be the service's full name, a slash, then the method name.
      assertEquals(methods.get(i).getFullMethodName(), proto.getService().getFullName() + "/" + proto.getName());
      assertEquals(types.get(i), List.of(typeName(proto.getInputType()), typeName(proto.getOutputType())));
      // Every method is unary: neither the client nor the server side streams.
      assertFalse(proto.isClientStreaming() || proto.isServerStreaming());
    }
  }

  private static String typeName(Descriptors.Descriptor type) {
    // Removes only the service's own package prefix, so
    // android.emulation.control.incubating.Poster becomes Poster and names from other packages
    // stay whole.
    return type.getFullName().replace("android.emulation.control.incubating.", "");
  }
}
