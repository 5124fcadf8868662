CREATE TABLE [quotes] (text TEXT, author TEXT);
INSERT INTO [quotes] VALUES
 ('The limits of my language mean the limits of my world.', 'Ludwig Wittgenstein'),
 ('To have another language is to possess a second soul.', 'Charlemagne'),
 ('One language sets you in a corridor for life. Two languages open every door along the way.', 'Frank Smith');
