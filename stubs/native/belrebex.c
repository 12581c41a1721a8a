/*
 * Stand-in for the native support library "belrebex" (libbelrebex.so): the native methods that the
 * belrebex packages declare. The heap is one block from the C heap, handed out first-fit; the timer
 * is the monotonic clock; a ping is the round trip of a TCP connect to port 7 (echo) of the address,
 * as no raw socket can be had without privileges: an accepted or a refused connection is the host's
 * answer, a timeout or an unreachable network gives -1. Built by the pom with gcc.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <time.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <sys/socket.h>

typedef struct block {
	struct block *next;
	jint offset, size, handle;
} block;

typedef struct heap {
	char *base;
	jint size, slots;
	block *blocks;	/* live blocks by offset */
	block **byHandle;
} heap;

static void throwNew(JNIEnv *env, const char *cls) {
	(*env)->ThrowNew(env, (*env)->FindClass(env, cls), "");
}

static heap *peerOf(JNIEnv *env, jobject self) {
	jclass c = (*env)->GetObjectClass(env, self);
	return (heap *) (intptr_t) (*env)->GetLongField(env, self, (*env)->GetFieldID(env, c, "peer", "J"));
}

static void setPeer(JNIEnv *env, jobject self, heap *h) {
	jclass c = (*env)->GetObjectClass(env, self);
	(*env)->SetLongField(env, self, (*env)->GetFieldID(env, c, "peer", "J"), (jlong) (intptr_t) h);
}

JNIEXPORT void JNICALL Java_belrebex_memory_heap_NativeHeap_allocateHeap(JNIEnv *env, jobject self, jint size) {
	heap *h = calloc(1, sizeof(heap));
	if (h == NULL || (h->base = malloc(size > 0 ? size : 1)) == NULL) {
		free(h);
		throwNew(env, "java/lang/OutOfMemoryError");
		return;
	}
	h->size = size;
	setPeer(env, self, h);
}

JNIEXPORT void JNICALL Java_belrebex_memory_heap_NativeHeap_deallocateHeap(JNIEnv *env, jobject self) {
	heap *h = peerOf(env, self);
	if (h == NULL)
		return;
	while (h->blocks != NULL) {
		block *b = h->blocks;
		h->blocks = b->next;
		free(b);
	}
	free(h->byHandle);
	free(h->base);
	free(h);
	setPeer(env, self, NULL);
}

/* trim: no running caller passes true; a block is the size asked for, rounded up to 8 bytes either way. */
JNIEXPORT jint JNICALL Java_belrebex_memory_heap_NativeHeap_allocateBuffer(JNIEnv *env, jobject self, jint size, jboolean trim) {
	heap *h = peerOf(env, self);
	jint want = (size + 7) & ~7, at = 0, handle;
	block **link = &h->blocks, *b;
	while (*link != NULL && (*link)->offset - at < want) {
		at = (*link)->offset + (((*link)->size + 7) & ~7);
		link = &(*link)->next;
	}
	if (size < 0 || at + want > h->size || (b = malloc(sizeof(block))) == NULL) {
		throwNew(env, "java/lang/OutOfMemoryError");
		return 0;
	}
	for (handle = 0; handle < h->slots && h->byHandle[handle] != NULL; handle++)
		;
	if (handle == h->slots) {
		block **grown = realloc(h->byHandle, (h->slots * 2 + 16) * sizeof(block *));
		if (grown == NULL) {
			free(b);
			throwNew(env, "java/lang/OutOfMemoryError");
			return 0;
		}
		memset(grown + h->slots, 0, (h->slots + 16) * sizeof(block *));
		h->byHandle = grown;
		h->slots = h->slots * 2 + 16;
	}
	b->offset = at;
	b->size = size;
	b->handle = handle;
	b->next = *link;
	*link = b;
	h->byHandle[handle] = b;
	return handle;
}

static block *blockOf(JNIEnv *env, jobject self, jint handle) {
	heap *h = peerOf(env, self);
	if (h == NULL || handle < 0 || handle >= h->slots || h->byHandle[handle] == NULL) {
		throwNew(env, "java/lang/IllegalArgumentException");
		return NULL;
	}
	return h->byHandle[handle];
}

JNIEXPORT jlong JNICALL Java_belrebex_memory_heap_NativeHeap_getBufferAddress(JNIEnv *env, jobject self, jint handle) {
	block *b = blockOf(env, self, handle);
	return b == NULL ? 0 : (jlong) (intptr_t) (peerOf(env, self)->base + b->offset);
}

JNIEXPORT void JNICALL Java_belrebex_memory_heap_NativeHeap_put(JNIEnv *env, jobject self, jint handle, jbyteArray data, jint dataOffset, jint bufferOffset, jint amount) {
	block *b = blockOf(env, self, handle);
	if (b != NULL)
		(*env)->GetByteArrayRegion(env, data, dataOffset, amount, (jbyte *) peerOf(env, self)->base + b->offset + bufferOffset);
}

JNIEXPORT void JNICALL Java_belrebex_memory_heap_NativeHeap_deallocateBuffer(JNIEnv *env, jobject self, jint handle) {
	heap *h = peerOf(env, self);
	block *b = blockOf(env, self, handle), **link;
	if (b == NULL)
		return;
	for (link = &h->blocks; *link != b; link = &(*link)->next)
		;
	*link = b->next;
	h->byHandle[handle] = NULL;
	free(b);
}

/* The callers (GlBuffer.writeBufferData) pass the destination first, as memcpy does. */
JNIEXPORT void JNICALL Java_belrebex_memory_heap_NativeHeap_copy(JNIEnv *env, jobject self, jlong to, jlong from, jint amount) {
	memmove((void *) (intptr_t) to, (void *) (intptr_t) from, amount);
}

JNIEXPORT jint JNICALL Java_belrebex_memory_Stream_floatToRawIntBits(JNIEnv *env, jclass cls, jfloat f) {
	jint bits;
	memcpy(&bits, &f, sizeof bits);
	return bits;
}

/* The byte where network order keeps the least significant one: the int's last byte in memory. */
JNIEXPORT jbyte JNICALL Java_belrebex_memory_Stream_getLSB(JNIEnv *env, jclass cls, jint value) {
	return ((jbyte *) &value)[sizeof value - 1];
}

JNIEXPORT void JNICALL Java_belrebex_nanotime_QueryPerformanceCounter_init(JNIEnv *env, jclass cls) {
	struct timespec res;
	if (clock_getres(CLOCK_MONOTONIC, &res) != 0)
		throwNew(env, "java/lang/RuntimeException");
}

JNIEXPORT void JNICALL Java_belrebex_nanotime_QueryPerformanceCounter_quit(JNIEnv *env, jclass cls) {
}

static jlong nowMillis(void) {
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return (jlong) t.tv_sec * 1000 + t.tv_nsec / 1000000;
}

/* A TCP connect needs no setup. */
JNIEXPORT void JNICALL Java_belrebex_ping_Ping_init(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_belrebex_ping_Ping_method554(JNIEnv *env, jclass cls, jint a, jint b, jint c, jint d, jlong timeout) {
	struct sockaddr_in to;
	struct pollfd p;
	int error = 0, ready;
	socklen_t length = sizeof error;
	jlong start = nowMillis();
	memset(&to, 0, sizeof to);
	to.sin_family = AF_INET;
	to.sin_port = htons(7);
	to.sin_addr.s_addr = htonl((uint32_t) (a & 0xff) << 24 | (b & 0xff) << 16 | (c & 0xff) << 8 | (d & 0xff));
	p.fd = socket(AF_INET, SOCK_STREAM, 0);
	if (p.fd < 0)
		return -1;
	fcntl(p.fd, F_SETFL, O_NONBLOCK);
	p.events = POLLOUT;
	if (connect(p.fd, (struct sockaddr *) &to, sizeof to) != 0) {
		error = errno;
		if (error == EINPROGRESS) {
			ready = poll(&p, 1, timeout > 0x7fffffff ? 0x7fffffff : (int) timeout);
			error = ready == 1 && getsockopt(p.fd, SOL_SOCKET, SO_ERROR, &error, &length) == 0 ? error : ETIMEDOUT;
		}
	}
	close(p.fd);
	return error == 0 || error == ECONNREFUSED ? (jint) (nowMillis() - start) : -1;
}
